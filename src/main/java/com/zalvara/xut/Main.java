/*
 * Command-line runner for cryptographic test vectors: given a .req file or a directory of them, it
 * pairs each request with the .rsp file of the same name and dispatches the pair to a Util
 * routine. The algorithm, cipher mode and test type all come from substrings of the request file
 * name, matched against the two tables, so the file's name decides which check runs. A provider is
 * registered before any vector is run.
 */
package com.zalvara.xut;

import com.zalvara.jce.provider.XCCProvider;

import java.io.File;
import java.io.FileFilter;
import java.security.Security;

public class Main {
	
	/**
	 * Rows map a file-name substring to the algorithm name passed on; getAlgorithm returns the
	 * first matching row, so HMAC rows must stay above the HAS160 and SHA rows, making
	 * HMAC(SHA256)ShortMsg resolve to HMAC-SHA256 rather than SHA256.
	 */
	private static final String[][] TEST_VECTOR_ALGORITHM = {
		{"ARIA128","ARIA"},
		{"ARIA192","ARIA"},
		{"ARIA256","ARIA"},
		{"AES128","AES"},
		{"AES192","AES"},
		{"AES256","AES"},
		{"SEED","SEED"},
		{"HMAC(HAS160)","HMAC-HAS160"},
		{"HMAC(SHA1)","HMAC-SHA1"},
		{"HMAC(SHA256)","HMAC-SHA256"},
		{"HMAC(SHA384)","HMAC-SHA384"},
		{"HMAC(SHA512)","HMAC-SHA512"},
		{"HAS160","HAS160"},
		{"SHA1","SHA1"},
		{"SHA256","SHA256"},
		{"SHA384","SHA384"},
		{"SHA512","SHA512"},
		{"RSA-OAEP","RSA-OAEP"},
		{"KCDSA","KCDSA"}
	};

	private static final String[] TEST_VECTOR_TYPE = {
		"KAT",//대칭키암호(Known Answer Test)
		"MCT",//대칭키암호(Monte Carlo Test)
		"MMT",//대칭키암호(Multi Block Message Test)
		"ShortMsg",//해쉬(Short Message Test)
		"LongMsg",//해쉬(Long Message Test)
		"Monte",//해쉬(Monte Carlo Test)
		"SigGen",//공개키 - 서명 테스트
		"SigVer",//공개키 - 검증 테스트
		"Enc",//공개키 - 암호화 테스트
		"Dec"//공개키 - 복호화 테스트
	};
	
	/**
	 * Returns null when no row matches, which makes run_vector_test throw.
	 */
	public static String getAlgorithm(String vector_name) {
		for(int i=0;i<TEST_VECTOR_ALGORITHM.length;i++){
			if(vector_name.indexOf(TEST_VECTOR_ALGORITHM[i][0])>=0){
				return TEST_VECTOR_ALGORITHM[i][1];
			}
		}
		return null;
	}

	public static String getMode(String vector_name) {
		if(vector_name.indexOf("ECB")>=0){
			return "ECB";
		}
		else if(vector_name.indexOf("CBC")>=0){
			return "CBC";
		}
		else if(vector_name.indexOf("OFB")>=0){
			return "OFB";
		}
		else if(vector_name.indexOf("CFB")>=0){
			// CFB128 is tested before CFB8 and CFB1 because a name containing CFB128 also contains
			// CFB1; a CFB1 name yields null, which run_vector_test rejects for block ciphers.
			if(vector_name.indexOf("CFB128")>=0){
				return "CFB128";
			}else if(vector_name.indexOf("CFB8")>=0){
				return "CFB8";
			}
			else if(vector_name.indexOf("CFB1")>=0){
				return null;
			}
			else{
				return "CFB";
			}
		}
		else if(vector_name.indexOf("CTR")>=0){
			return "CTR";
		}
		return null;
	}

	public static String getType(String vector_name) {
		for(int i=0;i<TEST_VECTOR_TYPE.length;i++){
			if(vector_name.indexOf(TEST_VECTOR_TYPE[i])>=0){
				return TEST_VECTOR_TYPE[i];
			}
		}
		return null;
	}
	
	/**
	 * Algorithm and type must both be recognised or an exception is thrown; mode is required only
	 * for ARIA, AES and SEED, and HMAC runs whatever the type. For example, ARIA128(CBC)KAT.req
	 * gives ARIA, CBC and KAT and goes to Util.kat.
	 */
	public static void run_vector_test(File req,File rsp) throws Exception {
		System.out.println("Request : "+req.getName());
		System.out.println("Response : "+rsp.getName());
		
		String algorithm = getAlgorithm(req.getName());
		String mode = getMode(req.getName());
		String type = getType(req.getName());
		
		if(algorithm!=null&&type!=null){
			if(algorithm.startsWith("ARIA")||algorithm.startsWith("AES")||algorithm.startsWith("SEED")){
				if(mode==null){
					throw new Exception("Not supported test vector mode"+req.getName()+".");
				}
				if(type.equalsIgnoreCase("KAT"))
					Util.kat(algorithm, mode, req, rsp);
				else if(type.equalsIgnoreCase("MCT"))
					Util.mct(algorithm, mode, req, rsp);
				else if(type.equalsIgnoreCase("MMT"))
					Util.mmt(algorithm, mode, req, rsp);
				else
					throw new Exception("Not supported test vector type"+req.getName()+".");
			}else if(algorithm.startsWith("SHA")||algorithm.startsWith("HAS160")){
				if(type.equalsIgnoreCase("ShortMsg"))
					Util.hash_short(algorithm, req, rsp);
				else if(type.equalsIgnoreCase("LongMsg"))
					Util.hash_long(algorithm, req, rsp);
				else if(type.equalsIgnoreCase("Monte"))
					Util.hash_monte(algorithm, req, rsp);
				else
					throw new Exception("Not supported test vector type"+req.getName()+".");
			}else if(algorithm.startsWith("HMAC")){ 
				Util.hmac(algorithm, req, rsp);
			}else if(algorithm.startsWith("RSA")||algorithm.startsWith("KCDSA")){
				if(type.equalsIgnoreCase("SigGen"))
					Util.pub_sign(algorithm, req, rsp);
				else if(type.equalsIgnoreCase("SigVer"))
					Util.pub_verify(algorithm, req, rsp);
				else if(type.equalsIgnoreCase("Enc"))
					Util.pub_oaep_enc(algorithm, req, rsp);
				else if(type.equalsIgnoreCase("Dec"))
					Util.pub_oaep_dec(algorithm, req, rsp);
				else
					throw new Exception("Not supported test vector type"+req.getName()+".");
			}else{
				System.err.println("Not supported test vector"+req.getName()+".");
			}						
		}else{
			throw new Exception("Not supported test vector("+req.getName()+").");
		}		
	}
	
	public static void main(String[] args) {
		if(args==null||args.length<1) {
			print_usage();
			return;
		}
		
		File f = new File(args[0]);
		
		if(!f.exists()){
			System.err.println(args[0]+" is not exist.");
			return;
		}

		Security.addProvider(new XCCProvider());
		
		// One try covers the whole loop, so the first vector that throws ends the run, the
		// remaining files are skipped, and the error is printed rather than rethrown.
		try{
			if(f.isDirectory()){
				File[] files = f.listFiles(new FileFilter(){
					public boolean accept(File f) {
						return f.getAbsolutePath().endsWith(".req");
					}
				});
				for(int i=0;i<files.length;i++){
					File req = files[i];
					// The response path is the request path with its trailing .req replaced by
					// .rsp; whether that file exists is not checked here.
					File rsp = new File(req.getAbsolutePath().replaceAll("\\.req$", ".rsp"));
					run_vector_test(req,rsp);
				}
			}else{
				File req = f;
				File rsp = new File(req.getAbsolutePath().replaceAll("\\.req$", ".rsp"));
				run_vector_test(req,rsp);
			}
		}catch(Exception e){
			System.err.println(e.toString());
		}
	}
	
	public static void print_usage() {
		System.out.println("Usage: java com.zalvara.xut.Main RequestFile or RequestDirectory\n");
		System.out.println("\tExample(File) : java com.zalvara.xut.Main D:\\test_vector\\ARIA128(CBC)KAT.req\n");
		System.out.println("\tExample(Directory) : java com.zalvara.xut.Main D:\\test_vector\n");
	}
}
