/*
 * Names the image sources a table can hold; UPLOAD also changes the tweet text.
 */
package com.ixvozo.entity.enumiration;

public enum SearchTypeEnum {

	TRIPADVISOR,
	EBAY,
	AMAZON,
	UPLOAD
}
