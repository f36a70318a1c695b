/*
 * Wraps one listed item (page URL, title, guid, optional affiliated URL) together with a display
 * icon. Each constructor loads an image from a URL or a file with ImageIO and, if that succeeds,
 * builds labelIcon from the shared base icon and that image. The result is stored in image, so
 * image is either that icon or null.
 */
package com.ixvozo.entity;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Images set element
 */
public class ImageRecord {

	/**
	 * Classpath root path for the base icon; the packaged path below is used when this one is
	 * absent.
	 */
	final static String ICON__FILENAME_ECLIPSE = "/ebay_rightnow_vert.png";
	final static String ICON__FILENAME = "/resources/ebay_rightnow_vert.png";
	static Logger logger = LoggerFactory.getLogger(ImageRecord.class);

	/**
	 * Wrapper type, so it can be null.
	 */
	protected Boolean selected;
	/**
	 * Holds labelIcon as set by a constructor, or whatever setImage stores later.
	 */
	protected Object image;
	protected String pageUrl;
	protected String imageUrl;
	protected String affilatedUrl;
	protected String title;
	protected String guid;

	/**
	 * Each instance loads the overlay base icon from the classpath root path, or else from the
	 * packaged resources path.
	 */
	Image baseImage = new ImageIcon(ImageRecord.class.getResource(ICON__FILENAME_ECLIPSE) != null
			? ImageRecord.class.getResource(ICON__FILENAME_ECLIPSE) : ImageRecord.class.getResource(ICON__FILENAME)).getImage();
	ImageIcon baseIcon = new ImageIcon(baseImage);
	/**
	 * Stays null when the image could not be read.
	 */
	ImageIcon labelIcon;

	/**
	 * If the image cannot be read, or is not in a format ImageIO reads, image stays null, so callers
	 * must accept a null image.
	 */
	public ImageRecord(Boolean selected, String imageUrl, String pageUrl, String title, String guid) {
		super();
		this.selected = selected;
		this.imageUrl = imageUrl;
		this.pageUrl = pageUrl;
		this.title = title;
		this.guid = guid;
		ImageIcon image = null;
		try {
			// ImageIO.read returns null when no reader supports the data, and the null check skips
			// building the icon in that case.
			BufferedImage read = ImageIO.read(new URL(imageUrl));
			if (read != null) {
				image = new ImageIcon(read);
				labelIcon = new icon(baseIcon, image).getIcon();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.image = labelIcon;
	}

	/**
	 * Same steps as the URL constructor, but reads a local file; imageUrl then holds the file's
	 * absolute path.
	 */
	public ImageRecord(Boolean selected, File file, String pageUrl, String title, String guid) {
		super();
		this.selected = selected;
		this.imageUrl = file.getAbsolutePath();
		this.pageUrl = pageUrl;
		this.title = title;
		this.guid = guid;
		ImageIcon image = null;
		try {
			BufferedImage read = ImageIO.read(file);
			if (read != null) {
				image = new ImageIcon(read);
				labelIcon = new icon(baseIcon, image).getIcon();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.image = labelIcon;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Object getImage() {
		return image;
	}

	public void setImage(Object image) {
		this.image = image;
	}

	/**
	 * Returns pageUrl, not imageUrl.
	 */
	public String getUrl() {
		return pageUrl;
	}

	public void setUrl(String url) {
		this.pageUrl = url;
	}

	/**
	 * Falls back to the plain page URL until an affiliated URL is set, so callers can always use
	 * this for links.
	 */
	public String getAffilatedUrl() {
		if (affilatedUrl == null) {
			return getUrl();
		} else {
			return affilatedUrl;
		}
	}

	public void setAffilatedUrl(String affilatedUrl) {
		this.affilatedUrl = affilatedUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

}
