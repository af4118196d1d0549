/*
 * Computes a fingerprint of a package's first signing certificate. The signature is parsed as
 * X.509 and re-encoded. The encoded bytes are turned into uppercase hex text, and the MD5 of that
 * text is returned as uppercase hex. The hash covers the hex string, not the raw certificate
 * bytes. Intermediate values are logged along the way, and the caught exceptions give null.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtil {

    public static String getSignatureMd5(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
            // Only the first signature is used. Any further signers are ignored.
            Signature original = packageInfo.signatures[0];
            if (original != null) {
                ExceptionLogger.log("SignatureUtil", "original = " + original.toCharsString() + ",pkgName = "+pkgName);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                byte[] bytes = original.toByteArray();
                StringBuilder builder = new StringBuilder();
                // Appends each signed byte in decimal with no separator, for example -1 as "-1".
                // This text is used only for logging.
                for (byte b : bytes) {
                    builder.append(b);
                }
                ExceptionLogger.log("SignatureUtil", "bytes = " + builder.toString());
                X509Certificate oriCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(bytes));
                byte[] encoded = oriCert.getEncoded();
                StringBuilder encoseBuilder = new StringBuilder();
                for (byte b : encoded) {
                    encoseBuilder.append(b);
                }
                ExceptionLogger.log("SignatureUtil", "encode = " + encoseBuilder.toString());
                ExceptionLogger.log("SignatureUtil", "toHexString = " + bytesToHex(encoded));
                // Hashes the bytes of the hex text, which are all ASCII.
                return md5Hex(bytesToHex(encoded).getBytes());

            }
        } catch (CertificateException e) {
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * MD5 gives 16 bytes, so the result is 32 hex characters.
     */
    private static String md5Hex(byte[] value) throws java.security.NoSuchAlgorithmException {

        java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
        md5.update(value);
        byte[] digest = md5.digest();
        return bytesToHex(digest);
    }

    private static String bytesToHex(byte[] array) {
        String hexChars = "0123456789ABCDEF";
        if (array == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer(array.length * 2);
        for (int i = 0; i < array.length; i++) {
            // The mask strips sign extension. For byte -81 (0xAF), >> 4 gives -6, and & 0x0F turns
            // that into 10, so 'A' is written, followed by 'F' from the low nibble.
            buf.append(hexChars.charAt((array[i] >> 4) & 0x0F));
            buf.append(hexChars.charAt(array[i] & 0x0F));
        }
        return buf.toString();
    }
}
