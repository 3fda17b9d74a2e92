package com.zalvara.asn1.pkcs;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PBEParameter;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import com.zalvara.asn1.kisa.KISAObjectIdentifiers;
import com.zalvara.crypto.generators.KFTCPKCS5S1ParametersGenerator;
import com.zalvara.crypto.generators.KICAPKCS5S1ParametersGenerator;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.PBEKeySpec;

/**
 * PKCS #8 EncryptedPrivateKeyInfo that decrypts the SEED encrypted private keys of the Korean NPKI
 * (pbeWithSHA1AndSEED-CBC and seedCBC).
 */
public class EncryptedPrivateKeyInfo extends org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo {

	public EncryptedPrivateKeyInfo(ASN1Sequence seq) {
		super(seq);
	}

	/**
	 * Decrypts with SEED/CBC/PKCS #7 under a 128-bit key and IV derived from the password over
	 * SHA-1: the KFTC rule for pbeWithSHA1AndSEED-CBC, the KICA rule for seedCBC.
	 * @throws InvalidCipherTextException on bad padding, as a wrong password mostly gives.
	 * @throws IOException if the plaintext does not parse.
	 */
	public PrivateKeyInfo decrypt(PBEKeySpec keySpec) throws NoSuchAlgorithmException, InvalidCipherTextException, IOException {
		// Only the two SEED OIDs are accepted; any other algorithm throws NoSuchAlgorithmException
		// before the password is touched.
		DERObjectIdentifier oid = getEncryptionAlgorithm().getObjectId();
		PBEParametersGenerator generator;
		if (oid.equals(KISAObjectIdentifiers.pbeWithSHA1AndSEED_CBC)) {
			generator = new KFTCPKCS5S1ParametersGenerator(new SHA1Digest());
		} else if (oid.equals(KISAObjectIdentifiers.seedCBC)) {
			generator = new KICAPKCS5S1ParametersGenerator(new SHA1Digest());
		} else {
			throw new NoSuchAlgorithmException("Unknown key encryption algorithm " + oid.getId());
		}

		// Both OIDs have their parameters read as PBEParameter, that is salt and iteration count.
		PBEParameter param = PBEParameter.getInstance(getEncryptionAlgorithm().getParameters());
		// PKCS5PasswordToBytes keeps the low byte of each char, so only ASCII passwords convert
		// without loss.
		generator.init(PBEParametersGenerator.PKCS5PasswordToBytes(keySpec.getPassword()), param.getSalt(), param.getIterationCount().intValue());

		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SEEDEngine()));
		// A 128-bit SEED key and a 128-bit IV, returned together as the CBC parameters.
		cipher.init(false, generator.generateDerivedParameters(128, 128));

		byte[] data = getEncryptedData();
		// getOutputSize only bounds the output; the real length is len once doFinal has stripped
		// the padding.
		byte[] plain = new byte[cipher.getOutputSize(data.length)];
		int len = cipher.processBytes(data, 0, data.length, plain, 0);
		len += cipher.doFinal(plain, len);

		// Trims to len so the parser sees neither padding nor the unused tail of the buffer.
		return PrivateKeyInfo.getInstance(ASN1Object.fromByteArray(Arrays.copyOf(plain, len)));
	}
}
