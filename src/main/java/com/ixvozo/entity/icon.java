package com.ixvozo.entity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * One picture made of the base banner with the item's picture to its right.
 */
public class icon {

	private final ImageIcon baseIcon;
	private final ImageIcon image;

	public icon(ImageIcon baseIcon, ImageIcon image) {
		this.baseIcon = baseIcon;
		this.image = image;
	}

	/**
	 * The icon is backed by a BufferedImage, so it can be written out as a file.
	 */
	public ImageIcon getIcon() {
		// Width is the sum, height the larger of the two. Example: a 100x50 banner and a 200x80
		// picture give 300x80.
		int width = baseIcon.getIconWidth() + image.getIconWidth();
		int height = Math.max(baseIcon.getIconHeight(), image.getIconHeight());
		// Pixels not covered by either picture stay black.
		BufferedImage combined = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = combined.createGraphics();
		graphics.drawImage(baseIcon.getImage(), 0, 0, null);
		graphics.drawImage(image.getImage(), baseIcon.getIconWidth(), 0, null);
		graphics.dispose();
		return new ImageIcon(combined);
	}
}
