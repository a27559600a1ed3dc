/*
 * Broadcast action names for the viewer, each prefixed with the configured publication name so
 * that different white-label builds use distinct actions. The values are computed once, when the
 * class is initialised, from the publicationName value at that moment. ViewerReceiver reacts to
 * the two cancel actions.
 */
package com.ralvotor.whitelabel.catalog;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;

public class ViewerActions {		
	public static String cancelContentAction = WhiteLabelConfig.publicationName + ".viewer.cancelContentScript";
	public static String cancelPdfAction = WhiteLabelConfig.publicationName + ".viewer.cancelpdfScript";
	public static String bestFitGenerated = WhiteLabelConfig.publicationName + ".viewer.bestfitgenerated";
	public static String bestFitPause = WhiteLabelConfig.publicationName + ".viewer.bestfitpause";		
	public static String bestFitResume = WhiteLabelConfig.publicationName + ".viewer.bestfitresume";
	public static String pdfListSizeAvailable = WhiteLabelConfig.publicationName + ".viewer.pdflistsizeavailable";
	public static String toggleBar = WhiteLabelConfig.publicationName + ".viewer.togglebar";
	public static String pdfDownloadedError = WhiteLabelConfig.publicationName + ".viewer.pdfdownloadederror";
	public static String pdfGeneratedError = WhiteLabelConfig.publicationName + ".viewer.pdfgeneratederror";	
}
