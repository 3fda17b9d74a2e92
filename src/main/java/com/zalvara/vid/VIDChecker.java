package com.zalvara.vid;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.zalvara.asn1.kisa.HashContent;
import com.zalvara.asn1.kisa.IdentifyData;
import com.zalvara.asn1.kisa.KISAObjectIdentifiers;
import com.zalvara.asn1.kisa.VID;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.X509Extensions;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class VIDChecker {

	/**
	 * VID확인함수.
	 * @param cert VID를 확인할 사용자 x509 인증서.
	 * @param idnum VID를 확인할 사용자의 식별할 수 있는 고유번호. 주민번호.
	 * @param random VID를 확인할 사용자의 RandomNumber.
	 * 
	 * @return 사용자의 VID가 올바른지 여부.
	 * @throws NoSuchAlgorithmException VID에 지정된 해쉬함수를 지원하지 않는 경우.
	 * @throws IOException 인증서의 확장값을 해석할 수 없는 경우.
	 * @throws VIDCheckerException 입력 인자들이 비정상일 경우 발생하는 경우.
	 */
	public static boolean checkVID(X509Certificate cert, String idnum, byte[] random) throws NoSuchAlgorithmException, IOException, VIDCheckerException {
		
		if(cert==null){
			throw new VIDCheckerException("Certificate is null",1000);
		}
		if(idnum==null||idnum.equals("")||random==null){
			throw new VIDCheckerException("checkVID : Idnum or random is null",1001);
		}
		
		IdentifyData id = null;
		
		// A certificate without a subjectAltName extension yields null here, and so has no
		// IdentifyData.
		byte[] encodedValue = cert.getExtensionValue(X509Extensions.SubjectAlternativeName.getId());
		if(encodedValue==null) throw new VIDCheckerException("checkVID : Not found IdentifyData in X509Certificate",1002);
		
		ASN1OctetString octs = (ASN1OctetString)ASN1Object.fromByteArray(encodedValue);
	
		// The extension value is an OCTET STRING wrapping the DER GeneralNames sequence, so it is
		// unwrapped twice.
		ASN1Sequence seq0 = DERSequence.getInstance(ASN1Object.fromByteArray(octs.getOctets()));

		Enumeration it = seq0.getObjects();
		while(it.hasMoreElements()) {
			GeneralName genName = GeneralName.getInstance(it.nextElement());
			// Only tag 0 (otherName) can carry IdentifyData; other name forms are skipped.
			if(genName.getTagNo()!=0) continue;

			ASN1Sequence seq = (ASN1Sequence)genName.getName();
			DERObjectIdentifier oid = DERObjectIdentifier.getInstance(seq.getObjectAt(0));

			if(oid.equals(KISAObjectIdentifiers.id_kisa_identifyData)) {		
				// The first matching otherName wins; later IdentifyData entries are ignored.
				id = IdentifyData.getInstance(((DERTaggedObject)seq.getObjectAt(1)).getObject());
				break;
			}
		}
		
		if(id==null){
			throw new VIDCheckerException("checkVID : Not found IdentifyData in X509Certificate",1002);
		}
		
		VID vid = id.getUserInfo().getVID();
		byte[] orgVID = vid.getVirtualID().getOctets();
		
		DERPrintableString idn = new DERPrintableString(idnum);
		DERBitString randomNum = new DERBitString(random);
		
		HashContent hc = new HashContent(idn,randomNum);
		// The hash algorithm comes from the VID itself, so an OID the installed providers do not
		// know raises NoSuchAlgorithmException.
		byte[] hashed = hashTwice(vid.getHashAlg().getObjectId().getId(),hc.getEncoded());
		
		// A length mismatch is a plain mismatch, not an error, so callers see false rather than an
		// exception.
		if(hashed.length!=orgVID.length) return false;
		for(int i=0;i<hashed.length;i++) if(hashed[i]!=orgVID[i]) return false;

		return true;
	}
	
	/**
	 * Computes H(H(data)) with one digest; digest() resets the instance, so the second update
	 * starts fresh.
	 */
	private static byte[] hashTwice(String hashAlg,byte[] data) throws NoSuchAlgorithmException{
		MessageDigest md = MessageDigest.getInstance(hashAlg);
		md.update(data);
		byte[] firsthash = md.digest();
		md.update(firsthash);
		return md.digest();
	}
	
}
