/*
 * Parses and re-encodes the UserInfo that IdentifyData.getUserInfo hands out: getInstance returns
 * a UserInfo unchanged and reads anything else as an ASN1Sequence, whose element 0 becomes idType
 * and element 1 the VID, and toASN1Object writes the two fields back in that order.
 */
package com.zalvara.asn1.kisa;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;

/**
 * KISA UserInfo of an IdentifyData, holding a VID.
 * <pre>
 * UserInfo ::= SEQUENCE {
 *     idType   OBJECT IDENTIFIER,  -- id_VID
 *     idValue  VID }
 * </pre>
 */
public class UserInfo extends ASN1Encodable {
	private DERObjectIdentifier idType;
	/**
	 * Parsed through VID.getInstance, and getVID hands back this same object.
	 */
	private VID idValue;

	public static UserInfo getInstance(Object obj) {
		if (obj instanceof UserInfo) {
			return (UserInfo)obj;
		}
		return new UserInfo(ASN1Sequence.getInstance(obj));
	}

	private UserInfo(ASN1Sequence seq) {
		idType = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		idValue = VID.getInstance(seq.getObjectAt(1));
	}

	public VID getVID() {
		return idValue;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(idType);
		v.add(idValue);
		return new DERSequence(v);
	}
}
