/*
 * Holds the program's settings in static fields, so every Options instance shares one Properties
 * object and the user, task and affiliate-id lists. The constructor reads four serialized objects
 * from settings.dat in the working directory, in the order Properties, users, tasks, affiliate
 * ids. If no Properties object was read, it loads a bundled properties resource instead. It then
 * checks the required keys, copies the proxy settings into JVM system properties and drops
 * duplicate tasks. save writes the same four objects in the same order, so reading and writing
 * must stay in step; setters change only memory until save runs.
 */
package com.ixvozo;

import com.ixvozo.entity.AffilateId;
import com.ixvozo.entity.Task;
import com.ixvozo.entity.TwitterUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Options implements Serializable {

	/**
	 * Classpath root path, tried only when the packaged path below is not found.
	 */
	final static String PROPERTIES_FILENAME_ECLIPSE = "/twitterfeed.properties";
	final static String PROPERTIES_FILENAME = "/resources/twitterfeed.properties";
	/**
	 * Relative path, so it resolves against the process working directory.
	 */
	final static String PROPERTIES_EXTERNAL = "settings.dat";

	final String BITLY_USERNAME = "bitly.username";
	final String BITLY_APIKEY = "bitly.apikey";
	final String TWITTER_KEY = "twitter.key";
	final String TWITTER_KEYSECRET = "twitter.keysecret";
	final String TWITTER_TOKEN = "twitter.token";
	final String TWITTER_TOKENSECRET = "twitter.tokensecret";
	/**
	 * The proxy key names double as the JVM's standard http.proxyHost and http.proxyPort system
	 * property names, so each value is copied under the same key.
	 */
	final String PROXY_HOST = "http.proxyHost";
	final String PROXY_PORT = "http.proxyPort";

	static Logger logger = LoggerFactory.getLogger(Options.class);
	/**
	 * Set only by getInstance, on its first call.
	 */
	static Options instance;

	/**
	 * These static references are replaced by each constructor run, so a list a caller got before
	 * a new Options is built is no longer the one save writes.
	 */
	protected static Properties properties = new Properties();
	protected static List<TwitterUser> userList = new ArrayList<TwitterUser>();
	public static List<Task> taskList = new ArrayList<Task>();
	protected static List<AffilateId> affilateIdList = new ArrayList<AffilateId>();

	public List<TwitterUser> getUserList() {
		return userList;
	}

	/**
	 * Replaces the shared static list for every instance, not just this one.
	 */
	public void setUserList(List<TwitterUser> userList) {
		Options.userList = userList;
	}

	public List<Task> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<Task> taskList) {
		Options.taskList = taskList;
	}

	public List<AffilateId> getAffilateIdList() {
		return affilateIdList;
	}

	public void setAffilateIdList(List<AffilateId> affilateIdList) {
		Options.affilateIdList = affilateIdList;
	}

	/**
	 * Constructing runs the full load, and it can end the process through System.exit when a
	 * required key is missing.
	 */
	public Options() {
		Object propertiesFromFile = null;
		Object usersFromFile = null;
		Object tasksFromFile = null;
		Object affilateIdFromFile = null;
		FileInputStream fis = null;
		try {
			File file = new File(PROPERTIES_EXTERNAL);
			fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// The read order must match the write order in save; changing one without the other
			// mixes up the objects.
			propertiesFromFile = ois.readObject();
			usersFromFile = ois.readObject();
			tasksFromFile = ois.readObject();
			affilateIdFromFile = ois.readObject();
			ois.close();
			fis.close();
		} catch (IOException ioException) {
			logger.error("Error reading properties: {}", PROPERTIES_EXTERNAL);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closes the file even when an exception skipped the close calls above.
			IOUtils.closeQuietly(fis);
		}
		
		logger.info("Users:{} Tasks:{} AffilateIds:{}", new Object[] {usersFromFile, tasksFromFile, affilateIdFromFile});
		
		// On null the static list keeps its previous value, which starts as an empty ArrayList.
		// The cast is unchecked, so element types are not verified here.
		if (usersFromFile != null) {
			userList = (List) usersFromFile;
		} else {
			logger.error("Error reading users from properties:{}", PROPERTIES_FILENAME);
		}
		
		if (tasksFromFile != null) {
			taskList = (List) tasksFromFile;
		} else {
			logger.error("Error reading task from properties:{}", PROPERTIES_FILENAME);
		}
		
		if (affilateIdFromFile != null) {
			affilateIdList = (List) affilateIdFromFile;
		} else {
			logger.error("Error reading affilate from properties:{}", PROPERTIES_FILENAME);
		}
		
		try {
			// instanceof is also false for null, so a missing or unreadable file falls through to
			// the bundled resource.
			if (propertiesFromFile instanceof Properties) {
				properties = (Properties) propertiesFromFile;
			} else {
				// If options does not exist in work directory load it from inside jar
				InputStream in = Options.class.getResourceAsStream(PROPERTIES_FILENAME);
				// getResourceAsStream returns null when nothing is at that path, so the classpath
				// root path is tried next.
				if (in == null) {
					// managing eclipse with debugging
					logger.info("Using eclipse options resource");
					in = Options.class.getResourceAsStream(PROPERTIES_FILENAME_ECLIPSE);
				}
				properties = new Properties();
				properties.load(in);
			}
		} catch (IOException ioException) {
			logger.error("Error reading properties: {}", PROPERTIES_FILENAME);
		}

		// Bitly username, Bitly API key, Twitter key and Twitter key secret are required; a null
		// or empty value shows an error dialog and exits with status 0.
		if (properties.getProperty(BITLY_USERNAME) == null || properties.getProperty(BITLY_USERNAME).isEmpty()) {
			logger.info("Bitly user name not found");
			JOptionPane.showMessageDialog(null, "Bad properties!", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		if (properties.getProperty(BITLY_APIKEY) == null || properties.getProperty(BITLY_APIKEY).isEmpty()) {
			logger.info("Bitly api key not found");
			JOptionPane.showMessageDialog(null, "Bad properties!", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		if (properties.getProperty(TWITTER_KEY) == null || properties.getProperty(TWITTER_KEY).isEmpty()) {
			logger.info("Twitter key not found");
			JOptionPane.showMessageDialog(null, "Bad properties!", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		if (properties.getProperty(TWITTER_KEYSECRET) == null || properties.getProperty(TWITTER_KEYSECRET).isEmpty()) {
			logger.info("Twitter key secret not found");
			JOptionPane.showMessageDialog(null, "Bad properties!", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		// The token and token secret are optional here: a missing value is only logged.
		if (properties.getProperty(TWITTER_TOKEN) == null || properties.getProperty(TWITTER_TOKEN).isEmpty()) {
			logger.info("Twitter token not found");
		}
		if (properties.getProperty(TWITTER_TOKENSECRET) == null || properties.getProperty(TWITTER_TOKENSECRET).isEmpty()) {
			logger.info("Twitter token secret not found");
		}

		// The proxy is applied only when both host and port are non-empty; otherwise neither
		// system property is set.
		if (properties.getProperty(PROXY_HOST) == null || properties.getProperty(PROXY_HOST).isEmpty()
				|| properties.getProperty(PROXY_PORT) == null || properties.getProperty(PROXY_PORT).isEmpty()) {
			logger.info("Proxy not found");
		} else {
			System.setProperty(PROXY_HOST, properties.getProperty(PROXY_HOST));
			System.setProperty(PROXY_PORT, properties.getProperty(PROXY_PORT));
		}

		// remove all dublicates from taskList
		List<Task> filteredTaskList = new ArrayList<Task>();
		// Uses Task.equals and keeps the first occurrence in order; for example, [A, B, A2] where
		// A2 equals A becomes [A, B].
		for (Task task : taskList) {
			if (!filteredTaskList.contains(task))
				filteredTaskList.add(task);
		}
		taskList = filteredTaskList;

	}

	/**
	 * Overwrites settings.dat with the current shared state. Errors are printed and not rethrown,
	 * so a caller cannot tell that the save failed.
	 */
	public synchronized void save() {
		FileOutputStream fos = null;
		try {

			File file = new File(PROPERTIES_EXTERNAL);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(properties);

			oos.writeObject(userList);

			oos.writeObject(taskList);

			oos.writeObject(affilateIdList);

			oos.close();
			fos.close();
			logger.info("Property saved: {}", PROPERTIES_EXTERNAL);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(fos);
		}

	}

	/**
	 * Lazy creation: the first call pays for the whole load described in the constructor.
	 */
	public static Options getInstance() {
		if (instance == null) {
			instance = new Options();
		}
		return instance;
	}

	/**
	 * The getters return null when the key is absent from the loaded Properties.
	 */
	public String getBitlyUsername() {
		return properties.getProperty(BITLY_USERNAME);
	}

	public void setBitlyUsername(String bitlyUsername) {
		properties.setProperty(BITLY_USERNAME, bitlyUsername);
	}

	public String getBitlyApiKey() {
		return properties.getProperty(BITLY_APIKEY);
	}

	public void setBitlyApiKey(String bitlyApiKey) {
		properties.setProperty(BITLY_APIKEY, bitlyApiKey);
	}

	public String getTwitterKey() {
		return properties.getProperty(TWITTER_KEY);
	}

	public void setTwitterKey(String twitterKey) {
		properties.setProperty(TWITTER_KEY, twitterKey);
	}

	public String getTwitterKeySecret() {
		return properties.getProperty(TWITTER_KEYSECRET);
	}

	public void setTwitterKeySecret(String twitterKeySecret) {
		properties.setProperty(TWITTER_KEYSECRET, twitterKeySecret);
	}

	public String getTwitterToken() {
		return properties.getProperty(TWITTER_TOKEN);
	}

	public void setTwitterToken(String twitterToken) {
		properties.setProperty(TWITTER_TOKEN, twitterToken);
	}

	public String getTwitterTokenSecret() {
		return properties.getProperty(TWITTER_TOKENSECRET);
	}

	public void setTwitterTokenSecret(String twitterTokenSecret) {
		properties.setProperty(TWITTER_TOKENSECRET, twitterTokenSecret);
	}

	public String getProxyHost() {
		return properties.getProperty(PROXY_HOST);
	}

	/**
	 * Also updates the JVM system property right away, so later connections that honor
	 * http.proxyHost use it without a restart. A null argument makes Properties.setProperty throw
	 * NullPointerException.
	 */
	public void setProxyHost(String proxyHost) {
		properties.setProperty(PROXY_HOST, proxyHost);
		System.setProperty(PROXY_HOST, properties.getProperty(PROXY_HOST));
	}

	public String getProxyPort() {
		return properties.getProperty(PROXY_PORT);
	}

	/**
	 * All three branches store the given string unchanged; the parse decides only whether a
	 * message is logged. For example, "abc" and "0" are both logged, then stored and copied to the
	 * system property.
	 */
	public void setProxyPort(String proxyPort) {
		try {
			int portInt = Integer.parseInt(proxyPort);
			if (portInt > 0 ) {
				properties.setProperty(PROXY_PORT, proxyPort);
			} else {
				logger.info("Wrong proxy port. Setting default empty");
				properties.setProperty(PROXY_PORT, proxyPort);
			}
		} catch (NumberFormatException exception) {
			logger.info("Wrong proxy port. Setting default empty");
			properties.setProperty(PROXY_PORT, proxyPort);
		}
		// Publishes the stored port as the JVM http.proxyPort property.
		System.setProperty(PROXY_PORT, properties.getProperty(PROXY_PORT));
		properties.setProperty(PROXY_PORT, proxyPort);
	}

}
