/*
 * Runs the test-vector tool Main on request files written to a temporary folder, then reads the
 * response file named by replacing .req with .rsp. sigGen checks that each of two messages gets an
 * R and an S. sigVer makes a real KCDSA signature with the XCC provider, then has Main check it
 * twice: once as made and once with R's lowest bit flipped. It expects a pass and then a fail.
 */
package com.zalvara.xut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import com.zalvara.crypto.params.KCDSAParameters;
import com.zalvara.crypto.params.KCDSAPublicKeyParameters;
import com.zalvara.jce.provider.JCEKCDSAPublicKey;
import com.zalvara.jce.provider.XCCProvider;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;

public class KCDSAVectorTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private String run(String name, String req) throws Exception {
		File f = dir.newFile(name + ".req");
		FileWriter w = new FileWriter(f);
		w.write(req);
		w.close();
		Main.main(new String[] { f.getPath() });
		// The response is read from the temporary folder's root, so this relies on Main writing it
		// beside the request file.
		return new String(Files.readAllBytes(new File(dir.getRoot(), name + ".rsp").toPath()));
	}

	@Test
	public void sigGen() throws Exception {
		String rsp = run("KCDSA_SigGen", "|P| = 1024\n|Q| = 160\n\nmsg = 616263\n\nmsg = 00ff\n");
		// Each msg record must gain an R line and an S line in lower-case hex, and splitting on
		// that pair counts them.
		assertEquals(3, rsp.split("\nR = [0-9a-f]+\nS = [0-9a-f]+\n").length);
	}

	@Test
	public void sigVer() throws Exception {
		Security.addProvider(new XCCProvider());
		KeyPairGenerator gen = KeyPairGenerator.getInstance("KCDSA", XCCProvider.PROVIDER_NAME);
		gen.initialize(1024, new SecureRandom());
		KeyPair pair = gen.generateKeyPair();
		Signature sig = Signature.getInstance("KCDSA", XCCProvider.PROVIDER_NAME);
		sig.initSign(pair.getPrivate());
		sig.update("abc".getBytes());
		ASN1Sequence rs = (ASN1Sequence) ASN1Object.fromByteArray(sig.sign());
		KCDSAPublicKeyParameters pub = ((JCEKCDSAPublicKey) pair.getPublic()).getKeyParameters();
		KCDSAParameters p = pub.getParameters();

		// rec has a %s slot for R, so the same record can be written twice with different R
		// values.
		String rec = "\nmsg = 616263\nY = " + pub.getY().toString(16) + "\nR = %s\nS = "
				+ ((DERInteger) rs.getObjectAt(1)).getValue().toString(16) + "\n";
		String rsp = run("KCDSA_SigVer", "|P| = 1024\n|Q| = 160\nP = " + p.getP().toString(16) + "\nQ = "
				+ p.getQ().toString(16) + "\nG = " + p.getG().toString(16) + "\n"
				+ String.format(rec, ((DERInteger) rs.getObjectAt(0)).getValue().toString(16))
				+ String.format(rec, ((DERInteger) rs.getObjectAt(0)).getValue().flipBit(0).toString(16)));
		// (?s) lets .* run across lines. The first record must pass and the text must end with the
		// fail line.
		assertTrue(rsp, rsp.matches("(?s).*Result = P\n.*Result = F\n"));
	}
}
