/*
 * Computes a digest of the app's first signing certificate with the algorithm named by type and
 * compares it with stored expected values. The fingerprint getter picks the signing API by SDK
 * level, parses the signer bytes as an X.509 certificate, digests its encoding and formats the
 * digest as colon-separated hex. Any failure there yields an empty string. isSignatureValid
 * compares the result only when type is exactly SHA1 or MD5, and returns false for any other type.
 */
package app.guard

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Build
import android.text.TextUtils
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateFactory
import javax.security.cert.CertificateEncodingException
import javax.security.cert.X509Certificate

class SignatureChecker(private val context: Context, type: String) {
    /**
     * The default is replaced in init by the constructor argument, which goes to
     * MessageDigest.getInstance, so it must name an available algorithm.
     */
    private var type = "SHA1"
    /**
     * Holds the fingerprint last computed by isSignatureValid.
     */
    private var cer: String? = null
    private val sha1RealCer: String? = ""
    private val md5RealCer: String? = ""

    init {
        this.type = type
    }

    private fun toHex(arr: ByteArray): String {
        val results = StringBuilder(arr.size * 2)
        for (i in arr.indices) {
            // Bytes are signed, so toHexString of a negative byte gives eight digits: -1 gives
            // ffffffff, and the last two are kept as FF, while 10 gives a, padded to 0A.
            var b: Int = arr[i].toInt()
            var s = Integer.toHexString(b)
            val length = s.length
            if (length == 1) {
                s = "0$s"
            }
            if (length > 2) {
                s = s.substring(length - 2, length)
            }
            s = s.uppercase()
            results.append(s)
            if (i < arr.size - 1) {
                results.append(':')
            }
        }
        return results.toString()
    }

    // Digest of the APK signing certificate as colon-separated upper-case hex, or "" on failure.
    private val certificateSHA1Fingerprint: String
        private get() {
            var sig: String = ""
            val pm: PackageManager = context.packageManager
            val packageName: String = context.packageName
            var apkContentsSigners: Array<Signature>? = null
            try {
                // Above API 28 the signing-certificates flag and SigningInfo are used, and older
                // levels read the signatures array.
                apkContentsSigners = if (Build.VERSION.SDK_INT > 28) {
                    val pkgInfo: PackageInfo =
                        context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNING_CERTIFICATES
                        )
                    val signingInfo: SigningInfo = pkgInfo.signingInfo
                    signingInfo.apkContentsSigners
                } else {
                    val pkgInfo: PackageInfo =
                        pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    pkgInfo.signatures
                }
                // Only the first signer is checked, and a null or empty array throws here, is
                // caught below and leaves sig empty.
                val signatureBytes: ByteArray = apkContentsSigners!![0].toByteArray()
                val `is`: InputStream = ByteArrayInputStream(signatureBytes)
                val certFactory: CertificateFactory = CertificateFactory.getInstance("X509")
                val x509Cert: X509Certificate =
                    certFactory.generateCertificate(`is`) as X509Certificate
                val md: MessageDigest = MessageDigest.getInstance(type)
                val publicKey: ByteArray = md.digest(x509Cert.encoded)
                sig = toHex(publicKey)
            } catch (e: NameNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: CertificateEncodingException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return sig.trim { it <= ' ' }
        }

    fun isSignatureValid(): Boolean {
        // The match is case-sensitive, so sha1 selects neither branch and the method returns
        // false.
        val isUseSha1 = TextUtils.equals(type, "SHA1")
        val isUseMd5 = TextUtils.equals(type, "MD5")
        if (sha1RealCer != null || md5RealCer != null) {
            cer = certificateSHA1Fingerprint
            if (isUseSha1 && cer == sha1RealCer || isUseMd5 && cer == md5RealCer) {
                return true
            }
        }
        return false
    }
}
