/*
 * Reads and writes the VID held in a UserInfo. The constructor takes element 0 as the hash
 * AlgorithmIdentifier and element 1 as a [0] tagged object holding the virtual ID's OCTET STRING.
 * toASN1Object rebuilds that shape with an explicit [0] tag, so a parsed VID encodes back to the
 * same structure.
 */
package com.zalvara.asn1.kisa;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * KISA VID, the virtual identifier: the twice hashed HashContent of the owner.
 * <pre>
 * VID ::= SEQUENCE {
 *     hashAlg    AlgorithmIdentifier,
 *     virtualID  [0] EXPLICIT OCTET STRING }
 * </pre>
 */
public class VID extends ASN1Encodable {
	private AlgorithmIdentifier hashAlg;
	private ASN1OctetString virtualID;

	public static VID getInstance(Object obj) {
		if (obj instanceof VID) {
			return (VID)obj;
		}
		return new VID(ASN1Sequence.getInstance(obj));
	}

	private VID(ASN1Sequence seq) {
		hashAlg = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		// The cast needs element 1 to be a tagged object; true reads the tag as explicit, matching
		// the true given to DERTaggedObject when encoding.
		virtualID = ASN1OctetString.getInstance((ASN1TaggedObject)seq.getObjectAt(1), true);
	}

	public AlgorithmIdentifier getHashAlg() {
		return hashAlg;
	}

	public ASN1OctetString getVirtualID() {
		return virtualID;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(hashAlg);
		v.add(new DERTaggedObject(true, 0, virtualID));
		return new DERSequence(v);
	}
}
