/*
 * Holds the request header token values in one static Token that is read from the "userinfo" store
 * on first use. getInstance builds the single TokenUtil, whose constructor loads the stored token
 * or makes an empty one. The static getters and setters then read and write that shared object.
 * refreshToken writes all five values and saves them; clearToken saves five empty strings.
 */
package com.eltavik.property.application;

import com.eltavik.property.tools.SharedPreferenceUtil;

import java.io.Serializable;

public class TokenUtil implements Serializable {
	private static Token token;
	private static TokenUtil tokenUtil = null;

	/**
	 * Loads only when no token is held yet, so a Token already in memory is not replaced.
	 */
	private TokenUtil() {
		if (token == null) {
			token = (Token) SharedPreferenceUtil.get("userinfo", "token");
		}
		// With nothing stored, an empty Token is used, so every getter returns "" instead of
		// failing.
		if (token == null) token = new Token();
	}

	public static TokenUtil getInstance() {
		// Created lazily on the first call, which also triggers the token load in the constructor.
		if (tokenUtil == null) tokenUtil = new TokenUtil();
		return tokenUtil;
	}

	/**
	 * All five fields are set before a single save. The static methods need getInstance() to have
	 * run first, or token is null.
	 */
	public static void refreshToken(String access_token, String client, String expiry, String uid, String token_type) {
		setAccess_token(access_token);
		setClient(client);
		setExpiry(expiry);
		setUid(uid);
		setToken_type(token_type);
		SharedPreferenceUtil.save("userinfo", "token", token);
	}

	public static void clearToken() {
		// Saves empty values rather than removing the stored entry; loginOut reaches this through
		// getInstance(), so token is already loaded.
		refreshToken("", "", "", "", "");
	}

	public static String getAccess_token() {
		return token.getAccess_token();
	}

	public static void setAccess_token(String access_token) {
		token.setAccess_token(access_token);
	}

	public static String getClient() {
		return token.getClient();
	}

	public static void setClient(String client) {
		token.setClient(client);
	}

	public static String getExpiry() {
		return token.getExpiry();
	}

	public static void setExpiry(String expiry) {
		token.setExpiry(expiry);
	}

	public static String getUid() {
		return token.getUid();
	}

	public static void setUid(String uid) {
		token.setUid(uid);
	}

	public static String getToken_type() {
		return token.getToken_type();
	}

	public static void setToken_type(String token_type) {
		token.setToken_type(token_type);
	}

	/**
	 * Being a non-static inner class, each Token holds a reference to the TokenUtil that created
	 * it, which also implements Serializable.
	 */
	class Token implements Serializable {
		/**
		 * Every field starts as "" rather than null.
		 */
		private String access_token = "";//头部token  第一次登录成功后返回
		private String client = "";//头部token

		public String getAccess_token() {
			return access_token;
		}

		public void setAccess_token(String access_token) {
			this.access_token = access_token;
		}

		public String getClient() {
			return client;
		}

		public void setClient(String client) {
			this.client = client;
		}

		public String getExpiry() {
			return expiry;
		}

		public void setExpiry(String expiry) {
			this.expiry = expiry;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getToken_type() {
			return token_type;
		}

		public void setToken_type(String token_type) {
			this.token_type = token_type;
		}

		private String expiry = "";//头部token
		private String uid = "";
		private String token_type = "";
	}
}
