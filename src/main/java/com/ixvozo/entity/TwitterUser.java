package com.ixvozo.entity;

import com.ixvozo.utils.TwitterUtil;

import java.io.Serializable;
import java.util.Objects;

import twitter4j.Twitter;

/**
 * A Twitter account of the user. Saved in settings.dat and inside each task. The client is not
 * saved; it is built again from the token on first use.
 */
public class TwitterUser implements Serializable, Comparable<TwitterUser> {

	/**
	 * Changing this value makes saved accounts and tasks written earlier fail to load.
	 */
	private static final long serialVersionUID = -3016335926155318946L;

	/**
	 * Starts unchecked; the flag is not part of equals or hashCode.
	 */
	private Boolean selected = false;
	private String username;
	private String token;
	private String tokenSecret;
	/**
	 * Kept so that the request token and the access token of one authorization go through the
	 * same client.
	 */
	private transient Twitter twitterInstance;

	public Boolean isSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public Twitter getTwitterInstance() {
		// Built lazily, so an account read back from settings.dat gets a client on first use.
		if (twitterInstance == null) {
			twitterInstance = TwitterUtil.configure(this);
		}
		return twitterInstance;
	}

	/**
	 * Orders by username; an account not yet authorized has none and comes last.
	 */
	@Override
	public int compareTo(TwitterUser other) {
		// A null username sorts after any name, and two nulls are equal.
		if (username == null || other.username == null) {
			return username == null ? (other.username == null ? 0 : 1) : -1;
		}
		return username.compareToIgnoreCase(other.username);
	}

	/**
	 * Equal on username, token and secret; the selected flag and the client are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TwitterUser other = (TwitterUser) obj;
		return Objects.equals(username, other.username) && Objects.equals(token, other.token)
				&& Objects.equals(tokenSecret, other.tokenSecret);
	}

	@Override
	public int hashCode() {
		return Objects.hash(username, token, tokenSecret);
	}

	/**
	 * An account with no username shows as an empty string.
	 */
	@Override
	public String toString() {
		return username == null ? "" : username;
	}
}
