/*
 * Shortens URLs through bitly, creating the provider on first use from the username and API key in
 * Options and caching it in a static field for later calls.
 */
package com.ixvozo.utils;

import com.rosaloves.bitlyj.Bitly;
import com.rosaloves.bitlyj.BitlyException;
import com.rosaloves.bitlyj.Url;
import com.ixvozo.Options;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BitlyUtil  {
	
	static Logger logger = LoggerFactory.getLogger(BitlyUtil.class);
	
	static Bitly.Provider bitlyInstance;

    
    /**
 * 
 * @return initialized instance.
 */
    private static Bitly.Provider getInstance() {
        // If creation throws BitlyException the error is logged and the field stays null, so the
        // next call tries again.
        if(bitlyInstance == null){
            try {
                Options options = Options.getInstance();
                bitlyInstance = Bitly.as(options.getBitlyUsername(), options.getBitlyApiKey());
            } catch (BitlyException bitlyException) {
                logger.error("Error with bitly: {}", bitlyException.toString());
            }       
        }
        
        return bitlyInstance;
    }

    /**
 * 
 * @param url
 * @return shorten link url
 */
    public static String shorten(String url){
        // An empty string is returned when the bitly call throws BitlyException.
        String result = "";
        try {
            Url shortenUrl = getInstance().call(Bitly
                    .shorten(url));
             result = shortenUrl.getShortUrl();
             logger.info("Shorted from:{} to:{}",url,result);
        } catch (BitlyException bitlyException) {
            logger.error("Error with bitly: {}", bitlyException.toString());
        }
        return result;
    }

}
