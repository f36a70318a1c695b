/*
 * Declares a class whose only member is a static SLF4J logger.
 */
package com.ixvozo.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadUtil {

	static Logger logger = LoggerFactory.getLogger(UploadUtil.class);
}
