/*
 * Builds an eBay RSS search address, shows it in the main window, downloads the feed and parses
 * each item into an ImageRecord. getImages calls getRssUrl, which also fills
 * MainWindow.ebayURLField and enables the copy button, then reads the stream with DOM and cuts the
 * image address out of each description. The results and the last item title are kept in static
 * fields, and ActionManager.isFirstTime is cleared once an item element is read. Errors reach the
 * user as JOptionPane dialogs.
 */
package com.ixvozo.utils;

import com.ixvozo.entity.ImageRecord;
import com.ixvozo.entity.enumiration.EbayContryEnum;
import com.ixvozo.gui.ActionManager;
import com.ixvozo.gui.MainWindow;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Util class to work with ebay
 */
public class EbayUtil extends BaseSearchUtil {

    static Logger logger = LoggerFactory.getLogger(EbayUtil.class);
    /**
     * RSS_TEMPLATE_URL and RSS_TEMPLATE_URL_NL differ only in that the first also asks for
     * top-rated sellers and description search.
     */
    protected static final String RSS_TEMPLATE_URL = "http://rest.ebay.com/epn/v1/find/item.rss?keyword={SEARCH_KEY}&sortOrder=BestMatch&programid={CONTRY_CODE}&campaignid={AFFILATE_ID}&toolid=10039&listingType1=AuctionWithBIN&listingType2=FixedPrice&paymentMethod=PayPal&lgeo=1&topRatedSeller=true&descriptionSearch=true&feedType=rss";
    protected static final String RSS_TEMPLATE_URL_NL = "http://rest.ebay.com/epn/v1/find/item.rss?keyword={SEARCH_KEY}&sortOrder=BestMatch&programid={CONTRY_CODE}&campaignid={AFFILATE_ID}&toolid=10039&listingType1=AuctionWithBIN&listingType2=FixedPrice&paymentMethod=PayPal&lgeo=1&feedType=rss";
    
    /**
     * getRssUrl fills this template, which filters by seller through sellerId1 and accepts all
     * listing types; its campaign id is fixed in the string.
     */
    protected static final String RSS_EBAY_SPECIAL_URL = "http://rest.ebay.com/epn/v1/find/item.rss?keyword={SEARCH_KEY}&sortOrder=BestMatch&programid={CONTRY_CODE}&campaignid=5337311599&toolid=10039&listingType1=All&lgeo=1&descriptionSearch=true&sellerId1={SELLER_ID}&feedType=rss";
    public static boolean flag_search = false; 
    public static String search_term = null;
    /**
     * Overwritten with each item's title, so after getImages it holds the title of the last item
     * element read.
     */
    public static String pageTitle = null;
    /**
     * Each getImages call assigns a new list here, so a list returned by an earlier call is not
     * changed by later ones.
     */
    public static List<ImageRecord> imageRecordList;
    
    /**
 * Builds the ebay RSS url and shows it in the main window.
 * 
 * @param key
 * @param affilateId
 * @param countryCode
 * @param sellerId
 * @throws UnsupportedEncodingException 
 * @throws MalformedURLException 
 */
    public static URL getRssUrl(String key, String affilateId, String countryCode, String sellerId)throws UnsupportedEncodingException, MalformedURLException{
    	String keyEncoded = null;
        String affilateIdEncoded = null;
        String countryEncoded = null;
        String rssAddress = null;
        String sellerIdEncoded = null;
        URL url = null;
        
            // Each value is trimmed and form-encoded, so key "red shoes" becomes red+shoes, and
            // the country code fills programid; encoding and URL errors are thrown to the caller.
            keyEncoded = URLEncoder.encode(key.trim(),"UTF-8");
            affilateIdEncoded = URLEncoder.encode(affilateId.trim(),"UTF-8");
            countryEncoded = URLEncoder.encode(countryCode.trim(),"UTF-8");
            sellerIdEncoded = URLEncoder.encode(sellerId.trim(),"UTF-8");
            rssAddress = RSS_EBAY_SPECIAL_URL.replace("{SEARCH_KEY}", keyEncoded).replace("{AFFILATE_ID}", affilateIdEncoded).replace("{CONTRY_CODE}", countryEncoded).replace("{SELLER_ID}", sellerIdEncoded);
            
            // Moving the caret to 0 keeps the start of the long address in view.
            MainWindow.ebayURLField.setText(rssAddress);
            MainWindow.ebayURLField.setCaretPosition(0);
            MainWindow.copyBtn.setEnabled(true);
        logger.info("Ebay rss search:{}; affilate:{}; RSS url:{}", key,affilateId, rssAddress);
        url = new URL(rssAddress);
        return url;
    }
    
    public static List<ImageRecord> getImages(String key, String affilateId) throws IOException, ParserConfigurationException, SAXException{
        // Uses the US country code from EbayContryEnum and an empty seller id, which leaves
        // sellerId1 with no value.
        return getImages(key, affilateId, EbayContryEnum.US.getCountryCode(), "");
    }
    
    public static List<ImageRecord> getImages(String key, String affilateId, String countryCode, String sellerId) throws IOException, ParserConfigurationException, SAXException{
    	imageRecordList = new ArrayList<ImageRecord>();
        try{
        URL url = getRssUrl(key, affilateId, countryCode, sellerId);
        InputStream                     urlInputStream;
    	
        urlInputStream = url.openStream();
        DocumentBuilderFactory  dbFactory    = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities from the remote feed
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbFactory.setExpandEntityReferences(false);
        DocumentBuilder         dBuilder     = dbFactory.newDocumentBuilder();
        Document                document     = dBuilder.parse(urlInputStream);
        document.getDocumentElement().normalize();
        NodeList nodeList = document.getElementsByTagName("item");
	        for (int i = 0; i < nodeList.getLength(); i++) {
	        	// item(0) yields null when an item lacks a title, link, description or guid, and
	        	// the getTextContent call on it throws NullPointerException; that shows a dialog
	        	// and the loop goes on, so several bad items show several dialogs.
	        	try{
		            Node node = nodeList.item(i);
		            if (node.getNodeType() == Node.ELEMENT_NODE) {
		            	// Cleared for each element item before its fields are read, so it is false
		            	// even if that item then fails.
		            	ActionManager.isFirstTime = false;
		                Element element = (Element) node;
		                pageTitle =element.getElementsByTagName("title").item(0).getTextContent();
		                String pageUrl =element.getElementsByTagName("link").item(0).getTextContent();
		                String pageDesc =element.getElementsByTagName("description").item(0).getTextContent();
		                String guid = element.getElementsByTagName("guid").item(0).getTextContent();
		                String[] desc1 = pageDesc.split("img src='");
		                // if length >= 2 we get image url.
		                if (desc1.length >= 2) {
		                    String[] desc2 = desc1[1].split("' border=");
		                    if (desc2.length >= 2) {
		                        String imgUrl = desc2[0];
		                        ImageRecord record = new ImageRecord(false, imgUrl, pageUrl, pageTitle, guid);
		                        record.setAffilatedUrl(record.getUrl());
		                        imageRecordList.add(record);
		                    }else{
		                        logger.error(" ebay rss wrong item. description = {}",pageDesc);
		                    }
		                }else{
		                	logger.error(" ebay rss wrong item. description = {}",pageDesc);
		                }
		            }
		        }catch(NullPointerException nullPointerException){
		        	nullPointerException.printStackTrace();
		        	JOptionPane.showMessageDialog(null, "There is no product for this query!","Error",JOptionPane.ERROR_MESSAGE);
		        }
            }
		} catch (IOException e) {
			// Errors from getRssUrl are IOException subclasses and are caught here as well; every
			// error shows the same dialog and the list gathered so far is returned.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Connection problem!","Error",JOptionPane.ERROR_MESSAGE);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Connection problem!","Error",JOptionPane.ERROR_MESSAGE);
		} catch (SAXException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Connection problem!","Error",JOptionPane.ERROR_MESSAGE);
		} 
        return imageRecordList;
    }
}
