/*
 * Wraps twitter4j for the application: it builds clients from the consumer key and secret in
 * Options, runs a browser-and-PIN OAuth flow in a Swing dialog, checks for stored tokens, looks up
 * account names and posts text or media statuses. Most operations come in two forms: overloads
 * taking a TwitterUser work through that user's own client and tokens, while no-argument overloads
 * use the shared static client and tokens kept in Options. Both configure overloads replace the
 * shared client, which getInstance otherwise builds lazily on first use. A successful OAuth run
 * stores the new tokens and then calls Options.save().
 */
package com.ixvozo.utils;

import com.ixvozo.Options;
import com.ixvozo.entity.TwitterUser;
import com.ixvozo.gui.MainWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterUtil {

	final static String TWITTER_ACCOUNT_PATH = "https://twitter.com/";

	static Logger logger = LoggerFactory.getLogger(TwitterUtil.class);

	/**
	 * Shared client for the no-argument methods; overwritten by every configure call, including
	 * the per-user one.
	 */
	static Twitter instance;

	static Color c_panel = new Color(173, 220, 227);

	/**
	 * Icon for the PIN dialog, loaded on each oauth(TwitterUser) call.
	 */
	private static Image image;

	/**
	 * Classpath-rooted path, resolved through MainWindow.class.getResource in oauth(TwitterUser).
	 */
	static final String ICON__FILENAME_ECLIPSE = "/tweet_eye_seller.png";

	static final String ICON__FILENAME = "/resources/tweet_eye_seller.png";

	/**
	 * If the user has no tokens or the lookup fails, the screen name is "" and the URI is just the
	 * base path; a syntax error yields null.
	 */
	public static URI getAccountPage(TwitterUser user) {

		String path = null;
		URI uri = null;

		try {
			path = TWITTER_ACCOUNT_PATH + getAuthorizedScreenname(user);
			uri = new URI(path);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return uri;

	}

	/**
	 * Access tokens are applied only when both token and secret are non-null and non-empty;
	 * otherwise the client carries just consumer credentials, which is what getOAuthRequestToken
	 * needs to start authorization.
	 */
	public static Twitter configure(TwitterUser twitterUser) {

		Options options = Options.getInstance();

		ConfigurationBuilder cb = new ConfigurationBuilder();
		cb.setDebugEnabled(true).setOAuthConsumerKey(options.getTwitterKey())
				.setOAuthConsumerSecret(options.getTwitterKeySecret());
		cb.setUseSSL(true);

		if (twitterUser.getToken() != null && !twitterUser.getToken().isEmpty() && twitterUser.getTokenSecret() != null
				&& !twitterUser.getTokenSecret().isEmpty()) {
			cb.setOAuthAccessToken(twitterUser.getToken()).setOAuthAccessTokenSecret(twitterUser.getTokenSecret());
		}

		TwitterFactory tf = new TwitterFactory(cb.build());

		// Replacing the shared client here also changes which account the no-argument methods act
		// for.
		instance = tf.getInstance();

		return tf.getInstance();
	}

	/**
	 * Same as the per-user overload, but reads the access token pair from Options.
	 */
	public static Twitter configure() {

		Options options = Options.getInstance();

		ConfigurationBuilder cb = new ConfigurationBuilder();
		cb.setDebugEnabled(true).setOAuthConsumerKey(options.getTwitterKey())
				.setOAuthConsumerSecret(options.getTwitterKeySecret());
		cb.setUseSSL(true);

		if (options.getTwitterToken() != null && !options.getTwitterToken().isEmpty()
				&& options.getTwitterTokenSecret() != null && !options.getTwitterTokenSecret().isEmpty()) {
			cb.setOAuthAccessToken(options.getTwitterToken()).setOAuthAccessTokenSecret(options.getTwitterTokenSecret());
		}

		TwitterFactory tf = new TwitterFactory(cb.build());

		instance = tf.getInstance();

		return tf.getInstance();
	}

	/**
	 * Lazy creation: the first no-argument call builds the client from Options if no configure
	 * call has run yet.
	 */
	private static Twitter getInstance() {

		if (instance == null) {
			instance = configure();
		}

		return instance;

	}

	/**
	 * Flow: request token, open the authorization page in the browser, block on a modal PIN
	 * dialog, exchange the PIN for an access token, then store it on the user and save options.
	 */
	public static void oauth(TwitterUser twitterUser) {

		URL url = MainWindow.class.getResource(ICON__FILENAME_ECLIPSE);

		image = Toolkit.getDefaultToolkit().getImage(url);

		try {
			RequestToken requestToken = twitterUser.getTwitterInstance().getOAuthRequestToken();
			AccessToken accessToken = null;

			String https_url = requestToken.getAuthenticationURL();
			https_url = https_url.replaceFirst("^http:", "https:");

			Desktop.getDesktop().browse(new URI(https_url));

			String pin = null;

			JOptionPane pane = new JOptionPane("Click Authorize app and enter the PIN number displayed to complete authorization", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

			// Makes the pane show a text field, so getInputValue returns the typed PIN.
			pane.setWantsInput(true);

			JDialog dialog = pane.createDialog("Pin Authorization");

			// Application-modal, so show() blocks until the user closes the dialog and the PIN can
			// be read afterwards.
			dialog.setModalityType(JDialog.ModalityType.APPLICATION_MODAL);
			dialog.setIconImage(image);
			dialog.setAlwaysOnTop(true);

			dialog.setLocation(450, 400);
			dialog.setSize(600, 180);

			dialog.show();
			
			pin = (String) pane.getInputValue();
			dialog.dispose();

			try {
				// A non-empty PIN is sent as the OAuth verifier; an empty one requests the access
				// token without a verifier.
				if (pin.length() > 0) {
					accessToken = twitterUser.getTwitterInstance().getOAuthAccessToken(requestToken, pin);
				} else {
					accessToken = twitterUser.getTwitterInstance().getOAuthAccessToken(requestToken);
				}
			} catch (TwitterException te) {
				// A 401 means the exchange was refused; accessToken stays null and the method
				// returns below without saving anything.
				if (401 == te.getStatusCode()) {
					System.out.println("Unable to get the access token.");
				} else {
					te.printStackTrace();
				}
			}

			if (accessToken == null) {
				return;
			}

			// The user object must hold the new tokens before options.save() runs.
			twitterUser.setToken(accessToken.getToken());
			twitterUser.setTokenSecret(accessToken.getTokenSecret());

			/** Store options */
			Options options = Options.getInstance();

			options.save();

		} catch (TwitterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same flow as the per-user overload, but through the shared client, with the resulting tokens
	 * written into Options; this variant also shows an error dialog on a 401.
	 */
	public static void oauth() {

		try {
			RequestToken requestToken = getInstance().getOAuthRequestToken();
			AccessToken accessToken = null;

			String https_url = requestToken.getAuthenticationURL();
			https_url = https_url.replaceFirst("^http:", "https:");

			Desktop.getDesktop().browse(new URI(https_url));

			String pin = null;

			JOptionPane pane = new JOptionPane("Click Authorize app and enter the PIN number displayed to complete authorization", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

			pane.setWantsInput(true);

			JDialog dialog = pane.createDialog("Pin Authorization");

			dialog.setModalityType(JDialog.ModalityType.APPLICATION_MODAL);
			dialog.setAlwaysOnTop(true);

			dialog.setLocation(450, 400);
			dialog.setSize(600, 180);

			dialog.show();
			
			pin = (String) pane.getInputValue();
			dialog.dispose();

			try {
				if (pin.length() > 0) {
					accessToken = getInstance().getOAuthAccessToken(requestToken, pin);
				} else {
					accessToken = getInstance().getOAuthAccessToken(requestToken);
				}
			} catch (TwitterException te) {
				if (401 == te.getStatusCode()) {
					System.out.println("Unable to get the access token.");
					JOptionPane.showMessageDialog(null, "Need to be loged in to twitter!", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					te.printStackTrace();
				}
			}

			if (accessToken == null) {
				return;
			}

			/** Store options */
			Options options = Options.getInstance();
			options.setTwitterToken(accessToken.getToken());
			options.setTwitterTokenSecret(accessToken.getTokenSecret());

			options.save();

		} catch (TwitterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only when both token and secret are non-null and non-empty; no network call is made.
	 */
	public static boolean isAuthorized(TwitterUser twitterUser) {

		if (twitterUser.getToken() == null || twitterUser.getToken().isEmpty() || twitterUser.getTokenSecret() == null
				|| twitterUser.getTokenSecret().isEmpty()) {
			return false;
		}

		return true;

	}

	public static boolean isAuthorized() {

		Options options = Options.getInstance();

		if (options.getTwitterToken() == null || options.getTwitterToken().isEmpty()
				|| options.getTwitterTokenSecret() == null || options.getTwitterTokenSecret().isEmpty()) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the display name of the account the user's client is authorized as, or "" when
	 * tokens are absent or the lookup throws.
	 */
	public static String getAuthorizedUsername(TwitterUser twitterUser) {
		String result = "";

		try {
			if (!isAuthorized(twitterUser)) {
				return "";
			}
			result = twitterUser.getTwitterInstance().showUser(twitterUser.getTwitterInstance().getId()).getName();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (TwitterException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Like getAuthorizedUsername but returns the screen name used in profile URLs.
	 */
	public static String getAuthorizedScreenname(TwitterUser twitterUser) {
		String result = "";

		try {
			if (!isAuthorized(twitterUser)) {
				return "";
			}
			result = twitterUser.getTwitterInstance().showUser(twitterUser.getTwitterInstance().getId()).getScreenName();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (TwitterException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Looks up the display name through the shared client, returning "" when Options lacks tokens
	 * or the call fails.
	 */
	@Deprecated
	public static String getAuthorizedUsername() {
		String result = "";

		try {
			if (!isAuthorized()) {
				return "";
			}
			result = getInstance().showUser(getInstance().getId()).getName();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (TwitterException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Exceptions propagate to the caller, unlike the no-argument overload.
	 */
	public static void updateStatus(String latestStatus, TwitterUser twitterUser) throws TwitterException {
		Twitter twitter = twitterUser.getTwitterInstance();

		Status status = twitter.updateStatus(latestStatus);

		logger.info("Successfully updated the status to [{}]", status.getText());

	}

	/**
	 * Errors are printed and swallowed; the early return skips the success log, since status would
	 * still be null.
	 */
	public static void updateStatus(String latestStatus) {
		Twitter twitter = getInstance();

		Status status = null;
		try {
			status = twitter.updateStatus(latestStatus);
		} catch (TwitterException e) {

			e.printStackTrace();
			return;

		}

		logger.info("Successfully updated the status to [{}]", status.getText());

	}

	/**
	 * Returns true whenever no exception is thrown; a failed post surfaces as a TwitterException.
	 */
	public static boolean updateStatusWithMedia(String textStatus, File file, TwitterUser twitterUser)
			throws TwitterException {
		Twitter twitter = twitterUser.getTwitterInstance();

		StatusUpdate status = new StatusUpdate(textStatus);
		status.setMedia(file);

		twitter.updateStatus(status);
		logger.info("Successfully updated the status to [{}]", textStatus);

		return true;
	}

	/**
	 * Reports failure as false instead of throwing.
	 */
	public static boolean updateStatusWithMedia(String textStatus, File file) {
		Twitter twitter = getInstance();

		StatusUpdate status = new StatusUpdate(textStatus);
		status.setMedia(file);

		try {
			twitter.updateStatus(status);
			logger.info("Successfully updated the status to [{}]", textStatus);
			return true;
		} catch (TwitterException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Shows a document-modal text prompt owned by a newly created MainWindow and returns the
	 * entered text.
	 */
	private static String getNewText(Component parent) {

		JOptionPane pane = new JOptionPane("New label", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		pane.setWantsInput(true);
		MainWindow owner = new MainWindow();
		JDialog dialog = pane.createDialog(owner, "Enter Text");
		dialog.setModalityType(JDialog.ModalityType.DOCUMENT_MODAL);
		dialog.setVisible(true);
		return (String) pane.getInputValue();
	}
}
