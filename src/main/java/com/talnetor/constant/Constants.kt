/*
 * Service endpoints that share one base and app identifier and differ only in the last query
 * value, which selects what the server returns.
 */
package com.talnetor.constant

const val LINK_LATEST = "https://wallpaper-api.example/?app_id=com.example.toca_boca_room_ideas&fungsi=latest"
const val LINK_BANNER = "https://wallpaper-api.example/?app_id=com.example.toca_boca_room_ideas&fungsi=banner"
const val LINK_UPDATE = "https://wallpaper-api.example/?app_id=com.example.toca_boca_room_ideas&fungsi=notif"
const val LINK_SETTINGS = "https://wallpaper-api.example/?app_id=com.example.toca_boca_room_ideas&fungsi=setting"
