package com.zalvara.asn1.kisa;

import org.bouncycastle.asn1.DERObjectIdentifier;

/**
 * KISA object identifiers of the VID (identification data in certificates) and of the SEED key
 * encryption of NPKI private keys.
 */
public interface KISAObjectIdentifiers {
	static final DERObjectIdentifier id_kisa_identifyData = new DERObjectIdentifier("1.2.410.200004.10.1.1");
	/**
	 * id_VID and id_randomNum sit under id_kisa_identifyData.
	 */
	static final DERObjectIdentifier id_VID = new DERObjectIdentifier("1.2.410.200004.10.1.1.1");
	static final DERObjectIdentifier id_randomNum = new DERObjectIdentifier("1.2.410.200004.10.1.1.3");

	/**
	 * Selects the KFTC derivation in EncryptedPrivateKeyInfo.decrypt; seedCBC selects the KICA
	 * one.
	 */
	static final DERObjectIdentifier pbeWithSHA1AndSEED_CBC = new DERObjectIdentifier("1.2.410.200004.1.15");
	static final DERObjectIdentifier seedCBC = new DERObjectIdentifier("1.2.410.200004.1.4");
}
