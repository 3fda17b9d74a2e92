package com.zalvara.util.test;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import java.security.cert.X509Certificate;

/**
 * Holder for one test user's certificate, decrypted key, password and ssn. Any field may be null,
 * because the loader stores whatever it managed to read.
 */
public class NPKIUserSet
{
	private X509Certificate cert;
	private PrivateKeyInfo	pKeyInfo;
	private String 			ssn;
	private String			passwd;
	

	
	
	/**
	 * Constructor for NPKIUserSet
	 * @param cert a test user X509Certificate 
	 * @param pKeyInfo a PrivateKeyInfo for signing
	 * @param passwd a password of the private key
	 * @param ssn a ssn that the owner owns
	 */
	public NPKIUserSet(
			X509Certificate cert,
			PrivateKeyInfo pKeyInfo,
			String passwd,
			String ssn) 
	{
		super();
		this.cert = cert;
		this.pKeyInfo = pKeyInfo;
		// The parameter order is passwd then ssn, the reverse of the field order; callers must
		// pass them in that order.
		this.passwd = passwd;
		this.ssn = ssn;
	}
	
	/**
	 * Getter for attribute cert
	 * @return Returns the cert.
	 */
	public X509Certificate getCert() {
		return cert;
	}
	/**
	 * Setter for attribute cert
	 */
	public void setCert(X509Certificate cert) {
		this.cert = cert;
	}
	/**
	 * Getter for attribute pKeyInfo
	 * @return Returns the pKeyInfo.
	 */
	public PrivateKeyInfo getpKeyInfo() {
		return pKeyInfo;
	}
	/**
	 * Setter for attribute pKeyInfo
	 */
	public void setpKeyInfo(PrivateKeyInfo pKeyInfo) {
		this.pKeyInfo = pKeyInfo;
	}
	/**
	 * Getter for attribute ssn
	 * @return Returns the ssn.
	 */
	public String getSsn() {
		return ssn;
	}
	/**
	 * Setter for attribute ssn
	 */
	public void setSsn(String ssn) {
		this.ssn = ssn;
	}
	/**
	 * Getter for attribute passwd
	 * @return Returns the passwd.
	 */
	public String getPasswd() {
		return passwd;
	}
	/**
	 * Setter for attribute passwd
	 */
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
