/*
 * Checks whether the app's own signing certificate matches a fixed fingerprint. computeSignature
 * reads the first signer certificate from the PackageManager, digests its encoded form with the
 * configured algorithm and formats the bytes as colon-separated uppercase hex. isSignatureValid
 * then compares that text with the stored SHA1 or MD5 constant. The constructor fixes the
 * algorithm for the instance.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppSignatureChecker {
    private static final String SIGNATURE_TAG = "sign";
    private Context context;
    /**
     * Set only by isSignatureValid, to the last computed fingerprint.
     */
    private String signature = null;
    /** 摘要算法，如MD5, SHA1 */
    private String digestAlgorithm = "MD5";
    /**
     * Expected fingerprints in the exact format toHexString produces, since the comparison is
     * sensitive to case and separators.
     */
    private String sha1Signature = "77:7A:98:40:C3:B7:C2:3D:95:5C:B4:42:4D:BA:DE:EF:74:D5:03:95";
    private String md5Signature = "AA:7C:BC:1C:B1:A6:5F:08:92:59:CA:8A:75:86:DB:F5";

    public AppSignatureChecker(Context context, String digestAlgorithm) {
        this.context = context;
        this.digestAlgorithm = digestAlgorithm;
    }

    private String toHexString(byte[] block) {
        StringBuilder buf = new StringBuilder(block.length * 2);
        int len = block.length;
        // Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff", which is cut to
        // its last two digits, "ff". The value 10 gives "a", which is padded to "0a". The array
        // {10, -1} thus becomes "0A:FF", and an empty array gives an empty string.
        for (int i = 0; i < len; i++) {
            String hex = Integer.toHexString(block[i]);
            int l = hex.length();
            if (l == 1) {
                hex = "0" + hex;
            }
            if (l > 2) {
                hex = hex.substring(l - 2, l);
            }
            buf.append(hex.toUpperCase());
            if (i < (len - 1)) {
                buf.append(':');
            }
        }
        return buf.toString();
    }

    public boolean isSignatureValid() {
        if(sha1Signature == null && md5Signature == null){
            return false;
        }
        signature = computeSignature();
        // Only the exact names "SHA1" and "MD5" can pass, so any other algorithm, such as
        // "SHA-256", falls through to false. A failed computeSignature returns "", which matches
        // neither constant.
        if(TextUtils.equals(digestAlgorithm, "SHA1")&&signature.equals(sha1Signature)){
            return true;
        }
        if(TextUtils.equals(digestAlgorithm, "MD5")&&signature.equals(md5Signature)){
            return true;
        }
        return false;
    }

    public String computeSignature() {
        String sig = "";
        PackageManager pkgMgr = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo info;

       try {
           Signature signature = null;
           // Above API 28 the signing-certificate API is used. On either branch only the first
           // signer is digested, and an empty signer array throws into the catch below.
           if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
               info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
               SigningInfo signingInfo = info.signingInfo;
               signature = signingInfo.getApkContentsSigners()[0];
            }else{
               info = pkgMgr.getPackageInfo(packageName,
               PackageManager.GET_SIGNATURES);
               // 只取第一个
               signature = info.signatures[0];
            }
           byte[] signatureByte = signature.toByteArray();
           ByteArrayInputStream inStream = new ByteArrayInputStream(signatureByte);
           CertificateFactory certFactory = CertificateFactory.getInstance("X509");
           X509Certificate cert = (X509Certificate) certFactory.generateCertificate(inStream);
           MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
           // The digest covers the whole DER-encoded certificate, not just its key.
           byte[] publicKey = md.digest(cert.getEncoded());
           sig = toHexString(publicKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Every failure is only logged, leaving sig as the empty string.
            e.printStackTrace();
        }
        sig = sig.trim();
        return sig;
    }
}
