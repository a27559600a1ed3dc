/*
 * Stores rendered page bitmaps as AES-encrypted JPEG files for the current volume, one in a
 * portrait directory and one in a landscape directory per page, and reads them back. Saving
 * compresses the bitmap through a CipherOutputStream into a temporary file, then renames it to the
 * page's file name. getImage picks the directory from the current display shape and decrypts the
 * file straight into a Bitmap. imageExists reports true only when both orientations are present.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class EncryptedPageImages {
    private static String tag = "com.ralvotor.app.background.viewer.BestFitDownloader";

    /**
     * Decrypts while BitmapFactory reads, so the plain JPEG is never written to disk. Any failure,
     * including out of memory, is logged and yields null, as does a stream BitmapFactory cannot
     * decode.
     */
    private static Bitmap decryptBitmap(final Context context, final File file){
        Bitmap bmImg = null;
        try {
            FileInputStream fis = new FileInputStream(file.getAbsolutePath());
            SecretKey key= AppUtils.getSecretKey(context);
            // Uses the same transformation string and AppUtils key as the encrypting side, so both
            // use the provider's default mode and padding.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            bmImg = BitmapFactory.decodeStream(new CipherInputStream(fis, cipher));
            fis.close();
            DebugLog.debug(tag +" getImagePortraitgetImagePortraitgetImagePortraitgetImagePortrait getImagePortrait :: bitmap " + bmImg );
        } catch (NoSuchAlgorithmException e) {
            DebugLog.error(tag, "getImagePortrait :: Exception==" + e.toString());
        } catch (NoSuchPaddingException e) {
            DebugLog.error(tag, "getImagePortrait :: Exception==" + e.toString());
        } catch (InvalidKeyException e) {
            DebugLog.error(tag, "getImagePortrait :: Exception==" + e.toString());
        } catch (FileNotFoundException e) {
            DebugLog.error(tag, "getImagePortrait :: Exception==" + e.toString());
        }catch(OutOfMemoryError e){
            DebugLog.debug(tag, "getImagePortrait OutOfMemoryError :: e " + e.getMessage());
        }catch(Exception e){
            DebugLog.debug(tag, "getImagePortrait Exception :: e " + e.getMessage());
        }
        return bmImg;
    }

    /**
     * Both images must be present. BestFitGeneratorTask skips rendering only in that case.
     */
    public static boolean imageExists(Context context, int pagenum){
        boolean status=false;
        DebugLog.debug(tag + " CheckImageExist :: pagenum " + pagenum);
        if(isPortraitImageExisting(context, pagenum) && isLandscapeImageExisting(context, pagenum)){
            status=true;
        }
        DebugLog.debug(tag + " CheckImageExist :: status " + status);
        return status;
    }

    /**
     * Writes into the portrait directory of the current volume. The file name comes from
     * pageFileName, the same as the landscape copy.
     */
    public static boolean savePortraitImage(final Context context, final Bitmap bitmap, int pageNum) {
        File directory = PagePaths.resolveDir(context, PagePaths.portraitDir(ViewerSession.getVolumeId()));
        return saveEncryptedImage(context, bitmap, directory, pageNum);
    }

    /**
     * Returns false on any exception. The caller counts a page as generated only when both save
     * calls return true.
     */
    public static boolean saveEncryptedImage(Context context, Bitmap bitmap, File directory, int pageNum) {
        boolean success=true;
        DebugLog.debug(tag + " saveImage :: starts");
        try{
            // Every save in a directory writes through this same temporary name.
            String tempPath = directory.toString() + "/" + ".temp";
            String filename = PagePaths.pageFileName(ViewerSession.getVolumeId(), pageNum);
            String filepath = directory.toString() +"/"+ filename;

            SecretKey key= AppUtils.getSecretKey(context);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            FileOutputStream fos = new FileOutputStream(tempPath);
            CipherOutputStream cos = new CipherOutputStream(fos, cipher);
            // JPEG at quality 90 is lossy, so a decrypted image is not pixel-identical to the
            // rendered bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, cos);
            // Closing the cipher stream writes the final padded block and closes the file stream.
            // The rename comes after, so the page name is given only to a complete file.
            cos.close();
            new File(tempPath).renameTo(new File(filepath));
        }catch(Exception e){
            DebugLog.debug(tag + "perdownloadMemFile :: Exception");
            success=false;
        }
        DebugLog.verbose(tag + " saveImage downloadSuccess " + success);
        return success;
    }

    /**
     * Follows the same rule as getPageOrientation: width below height reads the portrait image,
     * and anything else, including a square display, reads the landscape one. Returns null when
     * resolveFile finds nothing or decryption fails.
     */
    public static Bitmap getImage(Context context, int page_num){
        String filepath="";
        DisplayMetrics displaymetrics = AppUtils.getDisplayMetrics(context);
        if(displaymetrics.widthPixels < displaymetrics.heightPixels){
            filepath = PagePaths.portraitPagePath(ViewerSession.getVolumeId(), page_num);
            DebugLog.debug(tag +" getImage :: portrait path "+filepath);
        }else{
            filepath = PagePaths.landscapePagePath(ViewerSession.getVolumeId(), page_num);
            DebugLog.debug(tag + " getImage :: landscape path " + filepath);
        }
        File file =PagePaths.resolveFile(context, filepath);
        Bitmap bitmap=null;
        if(file != null){
            bitmap = decryptBitmap(context, file);
        }
        return bitmap;
    }

    public static boolean saveLandscapeImage(Context context, Bitmap bitmap, int pageNum) {
        File directory = PagePaths.resolveDir(context, PagePaths.landscapeDir(ViewerSession.getVolumeId()));
        return saveEncryptedImage(context, bitmap, directory, pageNum);
    }

    /**
     * Existence means resolveFile returned a file. The content is not checked.
     */
    private static boolean isPortraitImageExisting(Context context, int pagenum){
        DebugLog.debug(tag + " CheckImageExistPortrait :: pagenum " + pagenum);
        File file =PagePaths.resolveFile(context, PagePaths.portraitPagePath(ViewerSession.getVolumeId(), pagenum));
        boolean isImageExists=false;
        if(file !=null){
            isImageExists=true;
        }
        DebugLog.debug(tag + " CheckImageExistPortrait :: isImageExists " + isImageExists);
        return isImageExists;
    }

    private static boolean isLandscapeImageExisting(Context context, int pagenum){
        DebugLog.debug(tag + " CheckImageExistLandscape :: pagenum " + pagenum);
        File file = PagePaths.resolveFile(context, PagePaths.landscapePagePath(ViewerSession.getVolumeId(), pagenum ));
        boolean isImageExists=false;
        if(file !=null){
            isImageExists=true;
        }
        DebugLog.debug(tag + " CheckImageExistLandscape :: isImageExists " + isImageExists);
        return isImageExists;
    }
}
