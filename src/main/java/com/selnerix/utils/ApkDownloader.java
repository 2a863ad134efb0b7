package com.selnerix.utils;

/**
 * Type of MainData.qrCodeDownloader, a field no part of the app uses.
 */
public class ApkDownloader {
}
