package com.zalvara.util.test;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import com.zalvara.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import com.zalvara.jce.provider.ExecureProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.PBEKeySpec;

/**
 * This class provides real and test sets of certificates and keys for NPKI related Tests 
 * 
 */
public class NPKITestSet
{
	/**
	 * Entries are relative paths, joined to baseDir with '/' by the loaders below.
	 */
	private static final String[] CA_REAL_SET = 
	{
		 "cert/ca/real/CrossCertCA_2048.cer"
		,"cert/ca/real/CrossCertCA_3280.cer"
		,"cert/ca/real/KISARootCA_2048.cer"
		,"cert/ca/real/KISARootCA_3280.cer"
		,"cert/ca/real/NCASignCA_3280.cer"
		,"cert/ca/real/SignGateCA_3280.cer"
		,"cert/ca/real/SignGateFTCA_2048.cer"
		,"cert/ca/real/SignKoreaCA_2048.cer"
		,"cert/ca/real/SignKoreaCA_3280.cer"
		,"cert/ca/real/TradeRootCA_2048.cer"
		,"cert/ca/real/TradeSignCA_3280.cer"
		,"cert/ca/real/yessignCA_2048.cer"
		,"cert/ca/real/yessignCA_3280.cer"

	};
	
	private static final String[] CA_TEST_SET = 
	{
		 "cert/ca/test/CrossCertCA-TEST_2048.cer"
		,"cert/ca/test/CrossCertCA-TEST_3280.cer"
		,"cert/ca/test/TestRootCA_2048.cer"
		,"cert/ca/test/TestRootCA_3280.cer"
		,"cert/ca/test/NCASignCA-TEST_3280.cer"
		,"cert/ca/test/SignGateFTCA-TEST_3280.cer"
		,"cert/ca/test/SignGateFTCA-TEST_2048.cer"
		,"cert/ca/test/SignKoreaCA-TEST_2048.cer"
		,"cert/ca/test/SignKoreaCA-TEST_3280.cer"
		,"cert/ca/test/TradeSignCA-TEST_2048.cer"
		,"cert/ca/test/TradeSignCA-TEST_3280.cer"
		,"cert/ca/test/yessignCA-TEST_2048.cer"
		,"cert/ca/test/yessignCA-TEST_3280.cer"

	};
	
	/**
	 * Each row is {password, ssn, certificate path, encrypted key path}, read by index 0 to 3. A
	 * null password means the key file is not decrypted. new File collapses the doubled slash in
	 * some key paths, so those entries resolve normally.
	 */
	private static final String[][] USER_TEST_SET = 
	{
		 {"qwer1234", "7001011111012", "cert/yessign/1024/valid/signCert.der", 			 "cert/yessign/1024/valid/signPri.key"}
		,{"qwer1234", "7001011111028", "cert/yessign/1024/revoked/signCert.der",		 "cert/yessign/1024/revoked/signPri.key"}
		,{"qwer1234", "7001011111033", "cert/yessign/1024/expired/signCert.der",		 "cert/yessign/1024/expired/signPri.key"}
		,{"qwer1234", "7001011111012", "cert/yessign/2048/valid/signCert.der",			 "cert/yessign/2048/valid/signPri.key"}
		,{"qwer1234", "7001011111028", "cert/yessign/2048/revoked/signCert.der", 		 "cert/yessign/2048/revoked/signPri.key"}
		,{"qwer1234", "7001011111033", "cert/yessign/2048/expired/signCert.der", 		 "cert/yessign/2048/expired/signPri.key"}
		,{"qwer1234", "1234561234563", "cert/signgate/RSA1024_SHA1/valid/signCert.der",  "cert/signgate/RSA1024_SHA1/valid/signPri.key"}
		,{"qwer1234", "1234561234563", "cert/signgate/RSA1024_SHA1/revoked/signCert.der","cert/signgate/RSA1024_SHA1/revoked/signPri.key"}
		,{"qwer1234", "1234561234563", "cert/signgate/RSA1024_SHA1/expired/signCert.der","cert/signgate/RSA1024_SHA1/expired/signPri.key"}
		,{"qwer1234", "1234561234563", "cert/signgate/RSA2048_SHA256/valid/signCert.der","cert/signgate/RSA2048_SHA256/valid/signPri.key"}
		,{"qwer1234", "1234561234563", "cert/signgate/RSA2048_SHA256/revoked/signCert.der","cert/signgate/RSA2048_SHA256/revoked/signPri.key"}
		,{"qwer1234", "1234561234563", "cert/signgate/RSA2048_SHA256/expired/signCert.der","cert/signgate/RSA2048_SHA256/expired/signPri.key"}
		,{"a1234567", "0123456789012", "cert/crosscert/RSA1024_SHA1/valid/signCert.der", "cert/crosscert/RSA1024_SHA1/valid/signPri.key"}
		,{"a1234567", "0123456789012", "cert/crosscert/RSA1024_SHA1/revoked/signCert.der","cert/crosscert/RSA1024_SHA1/revoked/signPri.key"}
		,{"a1234567", "0123456789012", "cert/crosscert/RSA1024_SHA1/expired/signCert.der","cert/crosscert/RSA1024_SHA1/expired/signPri.key"}
		,{"a1234567", "0123456789012", "cert/crosscert/RSA2048_SHA256/valid/signCert.der","cert/crosscert/RSA2048_SHA256/valid/signPri.key"}
		,{"a1234567", "0123456789012", "cert/crosscert/RSA2048_SHA256/revoked/signCert.der","cert/crosscert/RSA2048_SHA256/revoked/signPri.key"}
		,{"a1234567", "0123456789012", "cert/crosscert/RSA2048_SHA256/expired/signCert.der","cert/crosscert/RSA2048_SHA256/expired/signPri.key"}
		,{null,"9901010000001", "cert/koscom/RSA1024/valid/signCert.der",				 "cert/koscom/RSA1024/valid//signPri.key"}
		,{null,"9901010000002", "cert/koscom/RSA1024/revoked/signCert.der",				 "cert/koscom/RSA1024/revoked//signPri.key"}
		,{null,"9901010000003", "cert/koscom/RSA1024/expired/signCert.der",				 "cert/koscom/RSA1024/expired//signPri.key"}
		,{null,"9901010000004", "cert/koscom/RSA2048/valid/signCert.der",				 "cert/koscom/RSA2048/valid//signPri.key"}
		,{null,"9901010000005", "cert/koscom/RSA2048/revoked/signCert.der",				 "cert/koscom/RSA2048/revoked//signPri.key"}
		,{null,"9901010000006", "cert/koscom/RSA2048/expired/signCert.der",				 "cert/koscom/RSA2048/expired//signPri.key"}
		,{"qwer1234", "1212121212129", "cert/tradesign/RSA1024/valid/signCert.der", 	 "cert/tradesign/RSA1024/valid//signPri.key"}
		,{"qwer1234", "1212121212129", "cert/tradesign/RSA1024/revoked/signCert.der", 	 "cert/tradesign/RSA1024/revoked//signPri.key"}
		,{"qwer1234", "1212121212129", "cert/tradesign/RSA1024/expired/signCert.der", 	 "cert/tradesign/RSA1024/expired//signPri.key"}
		,{"qwer1234", "1212121212129", "cert/tradesign/RSA2048/valid/signCert.der", 	 "cert/tradesign/RSA2048/valid//signPri.key"}
		,{"qwer1234", "1212121212129", "cert/tradesign/RSA2048/revoked/signCert.der", 	 "cert/tradesign/RSA2048/revoked//signPri.key"}
		,{"qwer1234", "1212121212129", "cert/tradesign/RSA2048/expired/signCert.der", 	 "cert/tradesign/RSA2048/expired//signPri.key"}

		

	};

	
	/**
	 * This method returns a set of real CA certificates. It just invokes loadX509Certificate 
	 * method on 'CA_REAL_SET' in NPKITestSet
	 * @param baseDir base directory of the real CA certificates
	 * @return a set of real CA certificates
	 */
	public static Set getRealCACertificates(String baseDir)
	{
		// A HashSet drops certificates that compare equal, so the result can be smaller than the
		// table.
		Set result = new HashSet();
		for(int i=0; i<CA_REAL_SET.length; i++)
		{
			X509Certificate cert = null;
			try
			{
				// Each file loads independently; a failure is printed and skipped, so one missing
				// file does not abort the whole set.
				cert = loadX509Certificate(baseDir+"/"+CA_REAL_SET[i]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// A failed load leaves cert null and adds nothing.
			if(cert != null)
				result.add(cert);
		}
		return result;
	}
	
	/**
	 * This method returns a set of test CA certificates. It just invokes loadX509Certificate 
	 * method on 'CA_TEST_SET' in NPKITestSet
	 * @param baseDir base directory of the test CA certificates
	 * @return a set of test CA certificates
	 */
	public static Set getTestCACertificates(String baseDir)
	{
		// Same skip-on-failure rule as getRealCACertificates.
		Set result = new HashSet();
		for(int i=0; i<CA_TEST_SET.length; i++)
		{
			X509Certificate cert = null;
			try
			{
				cert = loadX509Certificate(baseDir+"/"+CA_TEST_SET[i]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(cert != null)
				result.add(cert);
		}
		return result;
	}

	/**
	 * This method returns a set of test user certificates. It just invokes loadX509Certificate 
	 * method on 'USER_TEST_SET' in NPKITestSet
	 * @param baseDir base directory of the test user certificates
	 * @return a set of test user certificates
	 */
	public static Set getTestUserCertificates(String baseDir)
	{
		// Only column 2, the certificate, is read; keys are not decrypted here.
		Set result = new HashSet();
		for(int i=0; i<USER_TEST_SET.length; i++)
		{
			X509Certificate cert = null;
			try
			{
				// Rows share certificate files only by path, so a duplicate certificate collapses
				// in the set.
				cert = loadX509Certificate(baseDir+"/"+USER_TEST_SET[i][2]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(cert != null)
				result.add(cert);
		}
		return result;
	}	

	/**
	 * This method returns a array of NPKIUserSet. It just invokes loadX509Certificate and loadPrivateKeyInfo 
	 * method on 'USER_TEST_SET' in NPKITestSet
	 * @param baseDir base directory of the test user certificates
	 * @return an array of NPKIUserSet
	 */
	public static NPKIUserSet[] getTestUserSets(String baseDir)
	{
		// One slot per table row in the same order, so result[i] matches USER_TEST_SET[i] even
		// when loading fails.
		NPKIUserSet[] result = new NPKIUserSet[USER_TEST_SET.length];
		for(int i=0; i<USER_TEST_SET.length; i++)
		{
			X509Certificate cert = null;
			PrivateKeyInfo  info = null;
			try
			{
				cert = loadX509Certificate(baseDir+"/"+USER_TEST_SET[i][2]);
				// Rows with a null password skip decryption and keep info null.
				if(USER_TEST_SET[i][0] != null)
					info = loadPrivateKeyInfo(baseDir+"/"+USER_TEST_SET[i][3], USER_TEST_SET[i][0]);
			}
			catch(Exception e)
			{
				// If the certificate load throws, the key is never tried; both stay null, but the
				// entry is still built with the password and ssn.
				e.printStackTrace();
			}
			// Column 0 goes in as passwd and column 1 as ssn, matching the constructor's parameter
			// order.
			result[i] = new NPKIUserSet(cert, info, USER_TEST_SET[i][0], USER_TEST_SET[i][1]);
		}
		return result;
	}	
	
	/**
	 * This method loads X509Certificate from the specified file path
	 * @param path file path that a X509Certificate is stored in
	 * @return a X509Certificate
	 */
	public static X509Certificate loadX509Certificate(String path)
		throws FileNotFoundException, CertificateException, NoSuchProviderException
	{
		X509Certificate cert = null;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(path));
			// The named provider must be registered, otherwise this throws
			// NoSuchProviderException.
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X509", ExecureProvider.PROVIDER_NAME);

			// Reads only the first certificate in the file.
			cert = (X509Certificate)certificateFactory.generateCertificate(fis);
		}
		finally
		{
			if(fis != null) {
				try {
					// A close failure is ignored so it cannot hide the result or an exception
					// already thrown.
					fis.close();
				} catch (IOException e) { }
			}
		}		
		return cert;
	}
	
	/**
	 * This method loads PrivateKeyInfo from the specified file path
	 * @param path file path that a PrivateKey is stored in
	 * @param passwd a password for decrypt the specified PrivateKey
	 * @return a PrivateKeyInfo decrypted from the specified file
	 */	
	public static PrivateKeyInfo loadPrivateKeyInfo(String path, String passwd)
		throws IOException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, 
		InvalidKeyException, InvalidAlgorithmParameterException, InvalidKeySpecException, 
		IllegalStateException, IllegalBlockSizeException, BadPaddingException, 
		InvalidParameterSpecException, DataLengthException, InvalidCipherTextException
	{
		PrivateKeyInfo keyInfo = null;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(path));
			ASN1InputStream is = new ASN1InputStream(fis);
			// The file must start with a DER SEQUENCE; anything else throws ClassCastException,
			// which the callers' catch of Exception also takes.
			ASN1Sequence seq = (ASN1Sequence)is.readObject();
			EncryptedPrivateKeyInfo pInfo = new EncryptedPrivateKeyInfo(seq);
			
			// passwd must be non-null; getTestUserSets checks this before calling.
			PBEKeySpec pbeKeySpec = new PBEKeySpec(passwd.toCharArray());
			keyInfo = pInfo.decrypt(pbeKeySpec);
		}
		finally
		{
			if(fis != null) {
				try {
					fis.close();
				} catch (IOException e) { }
			}
		}		
		return keyInfo;
	}	
}
