/*
 * Holds the address of the app update configuration file.
 */
package com.example.module.main;

public class UrlConfigs {
    public static final String UPDATEURL = "https://update.example:8080/update/app/androidupdate_new.ini";
}
