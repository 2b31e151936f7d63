/*
 * Checks that a purchase's JSON was signed with the key this object builds. The key text is
 * rebuilt from two stored strings, read as a Base64 X.509 RSA public key, and used to verify a
 * Base64 SHA1withRSA signature over the data. verifyPurchase is the entry point: it rejects empty
 * input, then runs publicKeyString, parsePublicKey and verifySignature in that order. Most
 * failures are logged through Logger and reported as false, while a missing algorithm is rethrown
 * as RuntimeException.
 */
package com.syrelio.billing

import android.text.TextUtils
import android.util.Base64
import app.logging.Logger
import com.syrelio.util.hexStringToBytes
import com.syrelio.util.xorBytes
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.X509EncodedKeySpec

object LicenseVerifier {
    private val KEY_ALGORITHM = "RSA"
    private val SIGNATURE_ALGORITHM = "SHA1withRSA"
    private val encodedKey = "082B1B30240828371322094301231E325146662C733D15150C731926021C0C2623283C2F3B3526340806237806300E4D23163E25402A0013050B2F226C5E12383B774F1B1F390E137733141D080019047646382F0A0E003D571231016B3F4F25205D0D440614552914073B5A4613450F0D2840435020330D785300456E2E1D711E0813074019283B07235C1A742A63080D7B047A6602660A397922190A6715016D2C0A06207E3608787F01340703291E3F3A1A6D2F2F68021E75282E160F137164196D65357D1C6E32393106110F013C36422601532E27120D77231D632C1B266E6B530A5B0A061E584C041702221E7F1151211422605F392E272B0A12031A7261236A2A357217665A1E01152F46022D46383557560235241F27342232223A393931585C52450811150F1F26270960017A0076230B66434B5D67231A161B3D223A40563726794E482D3E223D5D0B10100C48634F301C4C3A1C3420287C2D571E174A02780C1B211653335A173D28044D1A152C2C590E1643061D7802753C0D304C130174271F2E0B"
    private val encodedSecret = "EbRrmbiyQEb2iHwuh1Vn4hBVW1QtNP1ykewtgBghRAe1eto0fuQvnjDkDTkkDsnVRLxkqric5feJyTkDHdXrCqSYiDJFFphGj728ZA6bXEC24Ji9dR404GiO13LgYoC9CvwJ0CifOw9xVh0dhLY01CJTb0uyl0QvDgxVDGkh77DcVnVPZYOQZd8pQLbXyy5NYJHFxShPRLAdTr6vV2BvfDZI58RM0YLM942fhsITs9Im9Hr3qcMgcA9HaqH0LTY5YT1PfCC93Wrui4Pp7fDk9PaLmkPEgoPXBrm033icFvAVV4G99DZrtS5nwIqGmsYTq8eOU6evjTVT3aTrdv92hNzujBkd6pvUP3UYFLDgxn8SNSX3RNGT5dt8OTZQMbro4NM9mLeS"

    /**
     * Recomputed on every read: encodedKey is converted from hex into bytes, those bytes are
     * combined with encodedSecret through xorBytes, and the result is turned into text with the
     * platform default charset.
     */
    val publicKeyString: String
        get() {
            val encodedKeyByteArr = encodedKey.hexStringToBytes()
            val encodedSecretByteArr = encodedSecret.xorBytes(encodedKeyByteArr)
            return String(encodedSecretByteArr)
        }

    /**
     * Base64-decodes the text into X.509 SubjectPublicKeyInfo bytes and builds an RSA PublicKey
     * from them.
     */
    private fun parsePublicKey(publicKeyString: String): PublicKey {
        try {
            val decodeResult = Base64.decode(publicKeyString, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
            val keySpec = X509EncodedKeySpec(decodeResult)
            return keyFactory.generatePublic(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            val message = "Invalid key specification: $e"
            Logger.debug(message)
            throw IOException(message)
        }

    }

    /**
     * A signature that is not valid Base64 returns false before any cryptographic work. A
     * signature that does not match, a key the verifier rejects, or a SignatureException also ends
     * in false.
     */
    private fun verifySignature(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        var result: ByteArray = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Logger.debug("Base 64 decoding failed, " + LicenseVerifier::class.java.simpleName)
            return false
        }

        try {
            val signatureInstance = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureInstance.initVerify(publicKey)
            // Kotlin's toByteArray encodes as UTF-8, so the bytes being verified are the UTF-8
            // form of the purchase JSON.
            signatureInstance.update(signedData.toByteArray())
            if (!signatureInstance.verify(result)) {
                Logger.debug("signature verification failed")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Logger.debug("invalid key specification, " + LicenseVerifier::class.java.simpleName)
        } catch (e: SignatureException) {
            Logger.debug("Signature exception, " + LicenseVerifier::class.java.simpleName)
        }
        return false
    }


    /**
     * All three strings must be non-empty. The key used for the actual check is always
     * publicKeyString; base64EncodedKey takes part only in the emptiness test.
     */
    fun verifyPurchase(base64EncodedKey: String, signedData: String, signature: String): Boolean {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(base64EncodedKey)) {
            Logger.debug("Purchased verification failed, missing data")
            return false
        } else {
            val key = publicKeyString
            val parsedPublicKey = parsePublicKey(key)
            return verifySignature(parsedPublicKey, signedData, signature)
        }
    }
}
