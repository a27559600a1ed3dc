/*
 * Static holder for the open volume: its id, type, document URL, page count, current page, and a
 * map from page number to a PageEntry with that page's password. startSession resets the id, type,
 * count and map, and must run before addPage or getPage, which both use the map. HQDelivery reads
 * passwords through getPage; ContentDownloader sets the count and URL.
 */
package com.ralvotor.whitelabel.viewer;

import android.annotation.SuppressLint;

import com.ralvotor.whitelabel.catalog.ContentException;

import java.util.HashMap;

public class ViewerSession {
	 private static String volumeId;
     private static String volumeType;
     private static String documentUrl;
     private static int pageCount;
     private static int currentPage=0;
     @SuppressLint("UseSparseArrays")
	 private static HashMap pageMap;
     public static int getCurrentPage() {
		return currentPage;
	}
     
    public static void setCurrentPage(int currentPage) {
		ViewerSession.currentPage = currentPage;
	}

	/**
	 * clearSession leaves documentUrl and currentPage untouched, so they carry over from the
	 * previous volume until they are set again.
	 */
	public static void startSession(String volumeId) {         
          clearSession();
          pageMap = new HashMap();
          ViewerSession.volumeId = volumeId;
    }
     
     public static boolean addPage(int pageNumber,String password) throws ContentException{
          if(Integer.valueOf(pageCount)==null) throw new ContentException("Page count is null","Page count is null");
          // Accepts 0 through pageCount inclusive, e.g. with 10 pages the numbers 0 to 10 pass and
          // 11 throws; a repeated number replaces the earlier entry.
          if(pageNumber < 0 || pageNumber > pageCount) throw new ContentException("invalid page number","Page number is less than zero or greater than page count");
          PageEntry page=new PageEntry();
          page.setPageNumber(pageNumber);
          page.setPassword(password);
          pageMap.put(pageNumber, page);
          return true;
     }
     public static String getVolumeId() {
          return volumeId;
     }
     public static void setPageCount(int pageCount) {
 		ViewerSession.pageCount = pageCount;
 	}
     
     public static void setVolumeType(String volumeType) {
    	 ViewerSession.volumeType=volumeType;
 	}
     
     public static PageEntry getPage(int pageNumber) throws ContentException {
          // Throws when no entry exists for the number, so reading a page before addPage for it
          // fails.
          if(pageMap.get(pageNumber)==null) throw new ContentException("invalid page number","Page number is not valid");
          if(((PageEntry)pageMap.get(pageNumber)).getPageNumber()!=pageNumber) throw new ContentException("Page not exists","Page not exists");
          return (PageEntry)pageMap.get(pageNumber);     
    }
     public static String getVolumeType() {
 		return volumeType;
 	}
     
    public static void setDocumentUrl(String documentUrl) {
		ViewerSession.documentUrl = documentUrl;
	}
     public static int getPageCount() {
          return pageCount;     
     }
     private static void clearSession() {     
          volumeId = null;
          volumeType = null;
          pageCount = 0;
          pageMap = null;
}
}
