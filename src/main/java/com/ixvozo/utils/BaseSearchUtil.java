/*
 * Holds a static getImages that always returns null; the subclasses' own static getImages hide it,
 * so a call binds to the class named in it.
 */
package com.ixvozo.utils;

import com.ixvozo.entity.ImageRecord;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class BaseSearchUtil {
	
	public static List<ImageRecord> getImages(String key, String affilate) throws IOException, ParserConfigurationException, SAXException{
		return null;
	}

}
