/*
 * Turns a search key and an affiliate id into an Amazon tag RSS address, downloads that feed and
 * parses it with DOM into ImageRecord objects, one per item whose description holds an image tag.
 * getImages calls getRssUrl for the address, opens the stream, walks each item element and cuts
 * the image address out of its description markup. IO, parser and SAX errors are printed, and the
 * list gathered so far is returned.
 */
package com.ixvozo.utils;

import com.ixvozo.entity.ImageRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.util.URIUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * Util class to work with Amazon
 */
public class AmazonUtil extends BaseSearchUtil{
	
	static Logger logger = LoggerFactory.getLogger(AmazonUtil.class);
	protected static final String RSS_TEMPLATE_URL = "http://www.amazon.com/rss/tag/{SEARCH_KEY}/new/ref=tag_tdp_rss_new_man?tag={AFFILATE_ID}";

	/**
	 * The key is escaped with URIUtil.encodeQuery and the affiliate id with URLEncoder, so a space
	 * becomes %20 in the key but + in the id; key "red shoes" with id "" gives an address ending
	 * in /tag/red%20shoes/new/ref=tag_tdp_rss_new_man?tag=. Encoding or URL errors are printed and
	 * null is returned.
	 */
	public static URL getRssUrl(String key, String affilateId){
		String keyEncoded = null;
		String affilateIdEncoded = null;
		String rssAddress = null;
		URL url = null;
		try{
			keyEncoded = URIUtil.encodeQuery(key.trim());
			affilateIdEncoded = URLEncoder.encode(affilateId.trim(),"UTF-8");
			rssAddress = RSS_TEMPLATE_URL.replace("{SEARCH_KEY}", keyEncoded).replace("{AFFILATE_ID}", affilateIdEncoded);
			logger.info("Amazon rss search:{}; affilate:{}; RSS url:{}", key, affilateId,
			rssAddress);
			url = new URL(rssAddress);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URIException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	public static List<ImageRecord> getImages(String key){
		// An empty affiliate id still fills the tag parameter, leaving it with no value.
		return getImages(key, "");
	}
	
	public static List<ImageRecord> getImages(String key, String affilateId){
		List<ImageRecord> imageRecordList = new ArrayList<ImageRecord>();
		URL url = getRssUrl(key, affilateId);
		InputStream urlInputStream;
		try {
			urlInputStream = url.openStream();
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the remote feed
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document document = dBuilder.parse(urlInputStream);
			urlInputStream.close();
			// normalize merges adjacent text nodes, so each getTextContent call below returns the
			// element's whole text.
			document.getDocumentElement().normalize();
			NodeList nodeList = document.getElementsByTagName("item");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) node;
					String pageTitle =element.getElementsByTagName("title").item(0).getTextContent();
					String pageUrl =element.getElementsByTagName("link").item(0).getTextContent().trim();
					String pageDesc =element.getElementsByTagName("description").item(0).getTextContent();
					String guid = element.getElementsByTagName("guid").item(0).getTextContent();
					String[] desc1 = pageDesc.split("img src=\"");
					String imgUrl;
					// if length >= 2 we get image url.
					if (desc1.length >= 2) {
						String[] desc2 = desc1[1].split("\" width=");
						if (desc2.length >= 2) {
							imgUrl = desc2[0];
							ImageRecord record = new ImageRecord(false, imgUrl, pageUrl, pageTitle, guid);
							// The affiliated URL is copied from record.getUrl() rather than built
							// by JdoqocyUtil.
							record.setAffilatedUrl(record.getUrl());
							imageRecordList.add(record);
						}else{
							logger.error(" Amazon rss wrong item. description = {}",pageDesc);
						}
					}else{
						logger.error(" Amazon rss wrong item. description = {}",pageDesc);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		return imageRecordList;
	}
}
