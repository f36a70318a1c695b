/*
 * Runs a Google image search limited to the tripadvisor site through HtmlUnit with JavaScript off,
 * and turns each result anchor into an ImageRecord. getImages picks anchors pointing at the imgres
 * address, parseLink pulls the page and image addresses out of the anchor markup into a
 * PageImageLink, and JdoqocyUtil supplies the affiliated link for the page. An exception stops the
 * scan and is logged, and the records gathered so far are returned.
 */
package com.ixvozo.utils;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.ixvozo.entity.ImageRecord;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class to work with Google
 */
public class GoogleUtil extends BaseSearchUtil {
	
	protected static String IMAGE_SEARCH_URL = "https://www.google.com/search?q=site:http://www.tripadvisor.com+{SEARCH_KEY}&oe=utf-8&um=1&ie=UTF-8&hl=en&tbm=isch&source=og&sa=N&tab=wi&ei=rrZsUM3SMafy0gH_uoHQBQ&biw=1024&bih=1177&sei=s7ZsUImXJ-Xx0gGWhIGACw#q=site:http://www.tripadvisor.com+rome&oe=utf-8&rls=org.mozilla:en-US:official&client=firefox-a&um=1&ie=UTF-8&hl=en&tbm=isch&source=og&sa=N&tab=wi&ei=rrZsUM3SMafy0gH_uoHQBQ&pws=0&bav=on.2,or.r_gc.r_pw.r_cp.r_qf.&fp=e9bbbaa74c3440f4&bpcl=37643589&biw=1024&bih=1190";

	static Logger logger = LoggerFactory.getLogger(GoogleUtil.class);
	
	
	public static List<ImageRecord> getImages(String searchterm) {
		List<ImageRecord> imageRecordList = new ArrayList<ImageRecord>();
		try {
			// The search term is inserted as given, with no URL encoding.
			String url = IMAGE_SEARCH_URL.replace("{SEARCH_KEY}", searchterm);
			WebClient webClient = new WebClient();
			webClient.setJavaScriptEnabled(false);
			HtmlPage page = webClient.getPage(url);
			List<HtmlAnchor> linkList = page.getAnchors();
			for (HtmlAnchor anchor : linkList) {
				if (anchor.asXml().contains("http://www.google.com/imgres")) {
					PageImageLink pageImageLink = parseLink(anchor.asXml());
					// An anchor that can't be parsed is skipped, and the rest are still read.
					if (pageImageLink == null) {
						continue;
					}
					// The page address serves as both link and title of the record, and no guid is
					// set.
					ImageRecord imageRecord = new ImageRecord(false, pageImageLink.getImageUrl(),
							pageImageLink.getPageUrl(), pageImageLink.getPageUrl(), null);
					String affilatedUrl = JdoqocyUtil.getAffilateUrlFromTripadvisor(pageImageLink.getPageUrl());
					imageRecord.setAffilatedUrl(affilatedUrl);
					imageRecordList.add(imageRecord);
				}
			}
			webClient.closeAllWindows();
		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}

		return imageRecordList;
	}
	
	private static PageImageLink parseLink(String gimg) {
		String pageUrl = "";
		String imageUrl = "";
		try {
			String[] gimageparts = gimg.split("imgrefurl=");
			if (gimageparts[1].contains("&")) {
				String[] mainurl = gimageparts[1].split("&");
				pageUrl = mainurl[0];
			} else {
				pageUrl = gimageparts[1];
			}
			String[] imgurl = gimg.split("imgurl=");
			String[] imgurlpart = imgurl[1].split("&");
			imageUrl = imgurlpart[0];
			PageImageLink pageImageLink = new PageImageLink();
			pageImageLink.setPageUrl(pageUrl);
			pageImageLink.setImageUrl(imageUrl);
			return pageImageLink;
		} catch (Exception ex) {
			logger.error("");
			System.out.println("Error getting a image!");
		}
		return null;
	}
	
	static class PageImageLink {

		public String pageUrl;
		public String imageUrl;

		public String getPageUrl() {
			return pageUrl;
		}

		public void setPageUrl(String pageUrl) {
			this.pageUrl = pageUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
