/*
 * Empty implementation of CertificateStatus; instances differ from other statuses only by type.
 */
package com.zalvara.ocsp;

public class UnknownStatus implements CertificateStatus 
{

}
