/*
 * Plain holder for a token, a username and an expire value, all stored as strings.
 */
package com.velvizo.design.models;

public class Login {
    public String token;
    public String username;
    public String expire;
}
