package com.zalvara.vid;

/**
 * VIDChecker 에서 발생하는 Exception.
 */
public class VIDCheckerException extends Exception {

	/**
	 * Stays 0 when built by a constructor without a number; checkVID uses 1000 to 1002.
	 */
	protected int errorNumber;
	
	/**
	 * Constructor.
	 */
	public VIDCheckerException() {
		super("VIDException");
	}

	/**
	 * Constructor.
	 * @param extStr 해당 Exception에 대한 설명.
	 */
	public VIDCheckerException(String extStr) {
		super(extStr);
	}
	
	/**
	 * Constructor.
	 * @param extStr 해당 Exception에 대한 설명.
	 * @param num Error Number.
	 */
	public VIDCheckerException(String extStr,int num) {
		super(extStr);
		errorNumber=num;
	}
	
	public int getErrorNumber(){
		return errorNumber;
	}
	
	public void setErrorNumber(int num){
		errorNumber = num;
	}
	
}
