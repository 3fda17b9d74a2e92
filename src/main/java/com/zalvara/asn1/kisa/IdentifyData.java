package com.zalvara.asn1.kisa;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * KISA IdentifyData, the owner's identity that a certificate carries in a subjectAltName otherName.
 * <pre>
 * IdentifyData ::= SEQUENCE {
 *     realName  UTF8String,
 *     userInfo  SEQUENCE OF UserInfo }
 * </pre>
 */
public class IdentifyData extends ASN1Encodable {
	private DERUTF8String realName;
	private ASN1Sequence userInfo;

	public static IdentifyData getInstance(Object obj) {
		if (obj instanceof IdentifyData) {
			return (IdentifyData)obj;
		}
		// Returns obj itself when it is already an IdentifyData; anything else goes through
		// ASN1Sequence.getInstance.
		return new IdentifyData(ASN1Sequence.getInstance(obj));
	}

	/**
	 * Reads only elements 0 and 1; extra elements are dropped and a shorter sequence fails in
	 * getObjectAt.
	 */
	private IdentifyData(ASN1Sequence seq) {
		realName = DERUTF8String.getInstance(seq.getObjectAt(0));
		userInfo = ASN1Sequence.getInstance(seq.getObjectAt(1));
	}

	/**
	 * The first UserInfo.
	 */
	public UserInfo getUserInfo() {
		// Later entries of the SEQUENCE OF are ignored; an empty one fails here rather than giving
		// null.
		return UserInfo.getInstance(userInfo.getObjectAt(0));
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(realName);
		v.add(userInfo);
		return new DERSequence(v);
	}
}
