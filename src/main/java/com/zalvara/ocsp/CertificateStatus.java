/*
 * Marker type with no methods, implemented by UnknownStatus; declares the single constant GOOD.
 */
package com.zalvara.ocsp;

public interface CertificateStatus 
{
	CertificateStatus GOOD	= null;
}
