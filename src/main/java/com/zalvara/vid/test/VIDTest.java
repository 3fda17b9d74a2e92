/*
 * Runs VIDChecker.checkVID for every test user set loaded from a directory relative to the working
 * directory, and fails when a certificate does not match its user's ID number and random value.
 * For each user with a private key, the random value is read from that key's attributes and
 * checked together with the certificate and the getSsn value.
 */
package com.zalvara.vid.test;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import com.zalvara.asn1.kisa.KISAObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import com.zalvara.jce.provider.ExecureProvider;
import org.bouncycastle.util.encoders.Hex;
import com.zalvara.util.test.NPKITestSet;
import com.zalvara.util.test.NPKIUserSet;
import org.bouncycastle.util.test.SimpleTest;
import com.zalvara.vid.VIDChecker;

import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class VIDTest extends SimpleTest {
	public String getName() {
		return "VID";
	}

	public void performTest() throws Exception {

		String userDir = System.getProperties().getProperty("user.dir");
		// The path is built from user.dir, so the data is found only when the test starts in the
		// expected working directory.
		NPKIUserSet[] users = NPKITestSet.getTestUserSets(userDir+"/../../source/crypto/main/test");
		
		for(int i=0;i<users.length;i++) {
			
			X509Certificate x509Cert = users[i].getCert();
			System.out.println(new String(Hex.encode(x509Cert.getEncoded())));
			PrivateKeyInfo pKeyInfo = users[i].getpKeyInfo();
			
			byte[] randomNum = null;
			
			if(pKeyInfo!=null) {

				/**
				* 개인키에서 Attibutes 추출.
				*/
				Enumeration e = pKeyInfo.getAttributes().getObjects();
			
				// Each attribute is a sequence of an OID and a set of values, and only the first
				// value of the id_randomNum attribute is kept.
				while(e.hasMoreElements()) {
					ASN1Sequence sq = (ASN1Sequence)e.nextElement();
					DERObjectIdentifier aOid = (DERObjectIdentifier)sq.getObjectAt(0);
					if(aOid.equals(KISAObjectIdentifiers.id_randomNum)) {
						ASN1Set set = DERSet.getInstance(sq.getObjectAt(1));
						DERBitString bs = DERBitString.getInstance(set.getObjectAt(0));
						randomNum = bs.getBytes();
						break;
					}
				}
				System.out.println(new String(Hex.encode(randomNum)));
				// 주민번호 random number 추출 끝.

				/**
				* 본인확인(VID) 검증. 
				*/
				System.out.println(users[i].getSsn());
				if(!VIDChecker.checkVID(x509Cert,users[i].getSsn(),randomNum)) {
					fail("fail check vid");
				}
			}
		}
	}

	public static void main(String[] args) {
		// The provider is registered before runTest so that it is available to lookups made during
		// the test.
		Security.addProvider(new ExecureProvider());
		runTest(new VIDTest());
	}
	
}
