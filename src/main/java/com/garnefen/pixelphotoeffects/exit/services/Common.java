/*
 * Four static, mutable lists of package names that SettingActivity merges for display. Nothing
 * here fills them, so until something else does, the settings list is empty.
 */
package com.garnefen.pixelphotoeffects.exit.services;

import java.util.ArrayList;

/**
 * The maker's apps to promote, as package names. The maker's server that fills these lists is
 * not part of this app, so they start empty.
 */
public class Common {
    public static ArrayList<String> allAppsArrayList = new ArrayList<>();
    public static ArrayList<String> withBannersArrayList = new ArrayList<>();
    public static ArrayList<String> commonAllAppsArrayList = new ArrayList<>();
    public static ArrayList<String> withoutBannersArrayList = new ArrayList<>();
}
