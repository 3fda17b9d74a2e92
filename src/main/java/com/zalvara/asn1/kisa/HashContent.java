package com.zalvara.asn1.kisa;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;

/**
 * KISA HashContent, whose DER encoding hashed twice gives the VID.
 * <pre>
 * HashContent ::= SEQUENCE {
 *     idn        PrintableString,
 *     randomNum  BIT STRING }
 * </pre>
 */
public class HashContent extends ASN1Encodable {
	private DERPrintableString idn;
	private DERBitString randomNum;

	public HashContent(DERPrintableString idn, DERBitString randomNum) {
		this.idn = idn;
		this.randomNum = randomNum;
	}

	/**
	 * Encodes idn then randomNum; any other field order changes the DER bytes and so the VID
	 * hashed from them.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(idn);
		v.add(randomNum);
		return new DERSequence(v);
	}
}
