/*
 * Rewrites a tripadvisor page URL into a JDOQOCY redirect link, placing an affiliate segment at a
 * spot chosen by the page type named in the URL. Hotel, attraction, restaurant and vacation-rental
 * pages get the segment right after the word Reviews; user-review pages get it before the first
 * dash-separated part not starting with g, d or r. A URL of no known type, or one whose encoded
 * form does not split into two parts on Reviews, yields an empty string.
 */
package com.ixvozo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class to make affilate link
 */
public class JdoqocyUtil {

	static Logger logger = LoggerFactory.getLogger(JdoqocyUtil.class);

	static String JDOQOCY = "http://www.jdoqocy.com/click-5533648-10775740?URL=";
	static String AFFILATE = "-a_cja.10775740-a_cjp.5533648-m13092";
	static String AFFILATE_VacationRentals = "-a_cja.10775740-a_cjp.5533648-m13428";

	/**
	 * Builds a redirect link: the form-encoded tripadvisor URL appended to JDOQOCY, with an
	 * affiliate segment inserted: the given id, or the fixed constants when it is empty. The first
	 * branch whose substring matches wins, so branch order matters.
	 */
	public static String getAffilateUrlFromTripadvisor(String url) {
		return getAffilateUrlFromTripadvisor(url, "");
	}

	/**
	 * affilateId must be non-null, since equals is called on it.
	 */
	public static String getAffilateUrlFromTripadvisor(String url, String affilateId) {
		StringBuilder builder = new StringBuilder();
		String localAffilateId;
		String localAffilateId_VacationRentals;
		if (affilateId.equals("")) {
			localAffilateId = AFFILATE;
			localAffilateId_VacationRentals = AFFILATE_VacationRentals;
		} else {
			localAffilateId = affilateId;
			localAffilateId_VacationRentals = affilateId;
		}

		if (url.contains("Hotel_Review")) {
			try {
				String[] split = URLEncoder.encode(url, "UTF-8").split("Reviews");
				// Exactly two parts are needed: no Reviews, Reviews only at the very end (split
				// drops the trailing empty part), or Reviews twice leaves the builder empty.
				if (split.length == 2) {
					builder.append(JDOQOCY);
					builder.append(split[0]);
					builder.append("Reviews");
					builder.append(localAffilateId);
					builder.append(split[1]);
					logger.info("Make affilate link from:{} to:{}", url, builder.toString());
				} else {
					logger.info("Can't make affilate link from:{}", url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (url.contains("ShowUserReviews")) {
			try {
				// For .../ShowUserReviews-g1-d2-r3-Name-City.html the parts after the first are
				// g1, d2, r3, Name and City.html; Name is the first not starting with g, d or r,
				// so the output reads ...-r3-<segment>Name-City.html, with the segment added only
				// once.
				String[] split = URLEncoder.encode(url, "UTF-8").split("-");
				builder.append(JDOQOCY);
				builder.append(split[0]);
				boolean isAffilated = false;
				for (int i = 1; i < split.length; i++) {
					if (split[i].charAt(0) != 'g' && split[i].charAt(0) != 'd' && split[i].charAt(0) != 'r'
							&& !isAffilated) {
						builder.append("-");
						builder.append(localAffilateId);
						builder.append(split[i]);
						isAffilated = true;
					} else {
						builder.append("-");
						builder.append(split[i]);
					}
				}
				logger.info("Make affilate link from:{} to:{}", url, builder.toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (url.contains("Attraction_Review")) {
			try {
				String[] split = URLEncoder.encode(url, "UTF-8").split("Reviews");
				if (split.length == 2) {
					builder.append(JDOQOCY);
					builder.append(split[0]);
					builder.append("Reviews");
					builder.append(localAffilateId);
					builder.append(split[1]);
					logger.info("Make affilate link from:{} to:{}", url, builder.toString());
				} else {
					logger.info("Can't make affilate link from:{}", url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (url.contains("Restaurant_Review")) {
				try {
				String[] split = URLEncoder.encode(url, "UTF-8").split("Reviews");
				if (split.length == 2) {
				builder.append(JDOQOCY);
				builder.append(split[0]);
				builder.append("Reviews");
				builder.append(localAffilateId);
				builder.append(split[1]);
				logger.info("Make affilate link from:{} to:{}", url, builder.toString());
				} else {
				logger.info("Can't make affilate link from:{}", url);
				}
				} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				}
				} else if (url.contains("VacationRentals")) {
				try {
				String[] split = URLEncoder.encode(url, "UTF-8").split("Reviews");
				if (split.length == 2) {
				builder.append(JDOQOCY);
				builder.append(split[0]);
				builder.append("Reviews");
				// Vacation rentals use their own affiliate constant, unless an id is given.
				builder.append(localAffilateId_VacationRentals);
				builder.append(split[1]);
				logger.info("Make affilate link from:{} to:{}", url, builder.toString());
				} else {
				logger.info("Can't make affilate link from:{}", url);
				}
				} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				}
				} else {
				// With no known page type the builder stays empty and an empty string is returned.
				logger.info("Wrong affilate link format:{}", url);
				}
	   	return builder.toString();
	}
}
