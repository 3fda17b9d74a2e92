package com.zalvara.xut;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERSequence;
import com.zalvara.jce.provider.XCCProvider;
import com.zalvara.jce.spec.KCDSAParameterSpec;
import com.zalvara.jce.spec.KCDSAPublicKeySpec;
import org.bouncycastle.util.encoders.Hex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Util {
  
  /**
   * Known-answer run: reads KEY, optional IV and PT records until no key is found, encrypts each
   * with NoPadding and writes the inputs with CT. The plaintext length must be a whole number of
   * blocks for ECB and CBC.
   */
  public static void kat(String algorithm, String mode, File req, File rsp) throws Exception {
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // do the KATs
    for (;;) {
      // read key
      byte[] key = readHex(reader, "KEY");
      // if key is null, finish
      if ((key == null) || (key.length == 0)) {
        break;
      }
      // read IV
      byte[] iv = null;
      // ECB takes no IV, so the IV record is neither read nor written for it.
      if (!mode.equalsIgnoreCase("ECB")) {
        iv = readHex(reader, "IV");
      }
      // read plain text
      byte[] pt = readHex(reader, "PT");
      // create key spec
      Key sk = new SecretKeySpec(key, algorithm);
      // create cipher instance
      Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/NoPadding", XCCProvider.PROVIDER_NAME);
      // initialize cipher
      if (!mode.equalsIgnoreCase("ECB")) {
        cipher.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(iv));
      }
      else {
        cipher.init(Cipher.ENCRYPT_MODE, sk);
      }
      // do the encryption
      byte[] ct = cipher.doFinal(pt);
      
      // write the result
      writer.write("KEY = " + new String(Hex.encode(key)) + "\n");
      if (!mode.equalsIgnoreCase("ECB")) {
        writer.write("IV = " + new String(Hex.encode(iv)) + "\n");
      }
      writer.write("PT = " + new String(Hex.encode(pt)) + "\n");
      writer.write("CT = " + new String(Hex.encode(ct)) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }
  
  /**
   * Returns a new array holding op1 xor op2 over the first len bytes, or null if either input is
   * shorter than len; the inputs are not changed.
   */
  private static byte[] xor(byte op1[], byte op2[], int len) {
    byte res[] = new byte[len];
    if ((op1.length < len) || (op2.length < len)) {
      return null;
    }
    System.arraycopy(op1, 0, res, 0, len);
    for (int ii = 0; ii < len; ii++) {
      res[ii] ^= op2[ii];
    }
    return res;
  }
  
  private static void mct_ecb(String algorithm, BufferedReader reader, BufferedWriter writer) throws Exception {
    // read key
    byte[] key = readHex(reader, "KEY");
    // read plain text
    byte[] pt = readHex(reader, "PT");
    // the 1st key is the input key
    List keys = new ArrayList(101);
    // the 1st text is the input text
    List pts = new ArrayList(1001);
    // create ciphertext list
    List cts = new ArrayList(1000);
    // add 0 valued elements
    keys.add(0, key);
    pts.add(0, pt);
    // create the cipher
    Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding", XCCProvider.PROVIDER_NAME);
    int bs = key.length*8;
    // do the tests
    for (int ii=0; ii < 100; ii++) {
      // write index
      writer.write("COUNT = " + ii + "\n");
      // write key and text
      writer.write("KEY = " + new String(Hex.encode((byte[]) keys.get(ii))) +"\n");
      // pts.get(0) is this round's seed text; index 0 is overwritten at the end of each round with
      // the last ciphertext. Because later adds insert rather than replace, the list keeps growing
      // across rounds and only indices 0..1000 of the newest round are read.
      writer.write("PT = " + new String(Hex.encode((byte[]) pts.get(0))) + "\n");
      // initialize cipher
      Key sk = new SecretKeySpec((byte[]) keys.get(ii), algorithm);
      cipher.init(Cipher.ENCRYPT_MODE, sk);
      // do one iteration
      int jj;
      for (jj = 0; jj < 1000; jj++) {
        // In ECB each call maps one block to one block with no carried state, so pts[jj+1] =
        // cts[jj] feeds each output back as the next input; 1000 calls per outer round.
        byte[] temp = cipher.update((byte[]) pts.get(jj));
        cts.add(jj, temp);
        pts.add(jj+1, temp);
      }
      writer.write("CT = " + new String(Hex.encode((byte[]) cts.get(jj-1))) + "\n\n");
    
      // update the key
      if (bs == 128) {
        keys.add(ii+1, xor((byte[]) keys.get(ii), (byte[]) cts.get(jj-1), key.length));
      }
      else if (bs == 192) {
        // For the 192 case the 24-byte mask is the last 8 bytes of the second-to-last ciphertext
        // followed by all 16 bytes of the last one. Example: cts[998][8..15] then cts[999][0..15].
        byte[] temp = new byte[24];
        System.arraycopy(cts.get(jj-2), 8, temp, 0, 8);
        System.arraycopy(cts.get(jj-1), 0, temp, 8, 16);
        keys.add(ii+1, xor((byte[]) keys.get(ii), temp, key.length));
      }
      else if (bs == 256) {
        // For the 256 case the 32-byte mask is the whole second-to-last ciphertext followed by the
        // whole last one, each taken as 16 bytes.
        byte[] temp = new byte[32];
        System.arraycopy(cts.get(jj-2), 0, temp, 0, 16);
        System.arraycopy(cts.get(jj-1), 0, temp, 16, 16);
        keys.add(ii+1, xor((byte[]) keys.get(ii), temp, key.length));
      }
      // update the text
      pts.add(0, cts.get(jj-1));
    }
  }
  
  /**
   * Puts the low bit of the argument into the top bit of a byte, the position a one-bit CFB unit
   * is read from. Example: 1 becomes 0x80, 0 becomes 0x00.
   */
  private static byte bit2byte(int bit) {
    return (byte) ((0x01 & bit) << 7);
  }
  
  /**
   * Inverse of bit2byte: returns the top bit of b as 0 or 1; the mask clears the sign bits
   * produced by the arithmetic shift.
   */
  private static int byte2bit(byte b) {
    return ((b >> 7) & 0x01);
  }

  private static void mct_cfb1(String algorithm, BufferedReader reader, BufferedWriter writer) throws Exception {
    // read key
    byte[] key = readHex(reader, "KEY");
    // read IV
    byte[] iv = readHex(reader, "IV");
    // read plain text
    byte[] pt = new byte[1];
    // The request gives the one-bit plaintext in decimal, so it is moved into the top bit before
    // it is fed to the cipher.
    pt[0] = bit2byte(readDecimal(reader, "PT"));
    // the 1st key is the input key
    List keys = new ArrayList(101);
    // the 1st iv is the input iv
    List ivs = new ArrayList(101);
    // the 1st text is the input text
    List pts = new ArrayList(1001);
    // create ciphertext list
    List cts = new ArrayList(1000);
    // add 0 valued elements
    keys.add(0, key);
    ivs.add(0, iv);
    pts.add(0, pt);
    // create the cipher
    Cipher cipher = Cipher.getInstance(algorithm + "/CFB1/NoPadding", XCCProvider.PROVIDER_NAME);
    int bs = key.length*8;
    // do the tests
    for (int ii=0; ii < 100; ii++) {
      // write index
      writer.write("COUNT = " + ii + "\n");
      // write key and text
      writer.write("KEY = " + new String(Hex.encode((byte[]) keys.get(ii))) +"\n");
      writer.write("IV = " + new String(Hex.encode((byte[]) ivs.get(ii))) +"\n");
      writer.write("PT = " + byte2bit(((byte[]) pts.get(0))[0]) + "\n");
      // initialize cipher
      Key sk = new SecretKeySpec((byte[]) keys.get(ii), algorithm);
      cipher.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec((byte[]) ivs.get(ii)));
      // do one iteration
      int jj;
      for (jj = 0; jj < 1000; jj++) {
        byte[] temp = cipher.update((byte[]) pts.get(jj));
        cts.add(jj, temp);
        // For the first 128 steps the next input is bit jj of the IV, moved into the top bit, then
        // after that the ciphertext unit 128 steps back.
        if (jj < 128) {
          pts.add(jj+1, new byte[] {(byte) (((byte[]) ivs.get(ii))[jj/8] << (jj%8) & 0x80)});
        }
        else {
          pts.add(jj+1, cts.get(jj-128));
        }
      }
      // Only the top bit of the last output unit is written, as a decimal digit.
      writer.write("CT = " + byte2bit(((byte[]) cts.get(jj-1))[0]) + "\n\n");
      // compute the new key
      byte[] temp = new byte[bs/8];
      // Builds the new key mask from the top bits of the last bs outputs, oldest first. Example
      // with bs = 128: the bits of cts[872..999] fill temp[0..15].
      for (int kk=0, ll=bs-1; ll >= 0; kk++, ll--) {
        temp[kk/8] |= (((byte[]) cts.get(jj-ll-1))[0] & 0x80) >>> (kk%8);
      }
      keys.add(ii+1, xor((byte[]) keys.get(ii), temp, key.length));
      // compute the new iv
      temp = new byte[16];
      // The next IV is the top bits of the last 128 outputs, oldest first; 128 is fixed,
      // independent of bs.
      for (int kk=0, ll=127; ll >= 0; kk++, ll--) {
        temp[kk/8] |= (((byte[]) cts.get(jj-ll-1))[0] & 0x80) >>> (kk%8);
      }
      ivs.add(ii+1, temp);
      // update the text
      pts.add(0, cts.get(jj-129));
    }
  }

  private static void mct_cfb8(String algorithm, BufferedReader reader, BufferedWriter writer) throws Exception {
    // read key
    byte[] key = readHex(reader, "KEY");
    // read IV
    byte[] iv = readHex(reader, "IV");
    // read plain text
    byte[] pt = readHex(reader, "PT");
    // the 1st key is the input key
    List keys = new ArrayList(101);
    // the 1st iv is the input iv
    List ivs = new ArrayList(101);
    // the 1st text is the input text
    List pts = new ArrayList(1001);
    // create ciphertext list
    List cts = new ArrayList(1000);
    // add 0 valued elements
    keys.add(0, key);
    ivs.add(0, iv);
    pts.add(0, pt);
    // create the cipher
    Cipher cipher = Cipher.getInstance(algorithm + "/CFB8/NoPadding", XCCProvider.PROVIDER_NAME);
    int bs = key.length*8;
    // do the tests
    for (int ii=0; ii < 100; ii++) {
      // write index
      writer.write("COUNT = " + ii + "\n");
      // write key and text
      writer.write("KEY = " + new String(Hex.encode((byte[]) keys.get(ii))) +"\n");
      writer.write("IV = " + new String(Hex.encode((byte[]) ivs.get(ii))) +"\n");
      writer.write("PT = " + new String(Hex.encode((byte[]) pts.get(0))) + "\n");
      // initialize cipher
      Key sk = new SecretKeySpec((byte[]) keys.get(ii), algorithm);
      cipher.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec((byte[]) ivs.get(ii)));
      // do one iteration
      int jj;
      for (jj = 0; jj < 1000; jj++) {
        byte[] temp = cipher.update((byte[]) pts.get(jj));
        cts.add(jj, temp);
        // In CFB8 each call consumes one byte; for the first 16 steps the input is byte jj of this
        // round's IV, and afterwards the output from 16 steps earlier, so ivs.get(ii) must be at
        // least 16 bytes long.
        if (jj < 16) {
          pts.add(jj+1, new byte[] {((byte[]) ivs.get(ii))[jj]});
        }
        else {
          pts.add(jj+1, cts.get(jj-16));
        }
      }
      writer.write("CT = " + new String(Hex.encode((byte[]) cts.get(jj-1))) + "\n\n");
      // compute the new key
      byte[] temp = new byte[bs/8];
      for (int kk=0, ll=bs/8-1; ll >= 0; kk++, ll--) {
        temp[kk] = ((byte[]) cts.get(jj-ll-1))[0];
      }
      keys.add(ii+1, xor((byte[]) keys.get(ii), temp, key.length));
      // compute the new iv
      temp = new byte[16];
      for (int kk=0, ll=15; ll >= 0; kk++, ll--) {
        temp[kk] = ((byte[]) cts.get(jj-ll-1))[0];
      }
      ivs.add(ii+1, temp);
      // update the text
      pts.add(0, cts.get(jj-17));
    }
  }
  
  /**
   * Monte Carlo loop for block modes without a special case here, such as CBC, OFB and CFB128. The
   * cipher instance keeps its chaining state across update calls, so each call continues the
   * running stream.
   */
  private static void mct_normal(String algorithm, String mode, BufferedReader reader, 
                                 BufferedWriter writer) throws Exception {
    // read key
    byte[] key = readHex(reader, "KEY");
    // read IV
    byte[] iv = readHex(reader, "IV");
    // read plain text
    byte[] pt = readHex(reader, "PT");
    // the 1st key is the input key
    List keys = new ArrayList(101);
    // the 1st iv is the input iv
    List ivs = new ArrayList(101);
    // the 1st text is the input text
    List pts = new ArrayList(1001);
    // create ciphertext list
    List cts = new ArrayList(1000);
    // add 0 valued elements
    keys.add(0, key);
    ivs.add(0, iv);
    pts.add(0, pt);
    // create the cipher
    Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/NoPadding", XCCProvider.PROVIDER_NAME);
    int bs = key.length*8;
    // do the tests
    for (int ii=0; ii < 100; ii++) {
      // write index
      writer.write("COUNT = " + ii + "\n");
      // write key and text
      writer.write("KEY = " + new String(Hex.encode((byte[]) keys.get(ii))) +"\n");
      writer.write("IV = " + new String(Hex.encode((byte[]) ivs.get(ii))) +"\n");
      writer.write("PT = " + new String(Hex.encode((byte[]) pts.get(0))) + "\n");
      // initialize cipher
      Key sk = new SecretKeySpec((byte[]) keys.get(ii), algorithm);
      cipher.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec((byte[]) ivs.get(ii)));
      // do one iteration
      int jj;
      for (jj = 0; jj < 1000; jj++) {
        byte[] temp = cipher.update((byte[]) pts.get(jj));
        cts.add(jj, temp);
        // Step 0's output is followed by the IV as input and later steps by the previous output;
        // this relies on update returning one full block per call, since NoPadding is used and
        // input is whole blocks.
        if (jj == 0) {
          pts.add(jj+1, ivs.get(ii));
        }
        else {
          pts.add(jj+1, cts.get(jj-1));
        }
      }
      writer.write("CT = " + new String(Hex.encode((byte[]) cts.get(jj-1))) + "\n\n");
      // update the key
      if (bs == 128) {
        keys.add(ii+1, xor((byte[]) keys.get(ii), (byte[]) cts.get(jj-1), key.length));
      }
      else if (bs == 192) {
        byte[] temp = new byte[24];
        System.arraycopy(cts.get(jj-2), 8, temp, 0, 8);
        System.arraycopy(cts.get(jj-1), 0, temp, 8, 16);
        keys.add(ii+1, xor((byte[]) keys.get(ii), temp, key.length));
      }
      else if (bs == 256) {
        byte[] temp = new byte[32];
        System.arraycopy(cts.get(jj-2), 0, temp, 0, 16);
        System.arraycopy(cts.get(jj-1), 0, temp, 16, 16);
        keys.add(ii+1, xor((byte[]) keys.get(ii), temp, key.length));
      }
      // update the text and iv
      ivs.add(ii+1, cts.get(jj-1));
      pts.add(0, cts.get(jj-2));
    }
  }

  /**
   * Chooses the Monte Carlo variant by mode name, ignoring case; any other name goes to
   * mct_normal, which requires an IV line. Only one test record is read from the request.
   */
  public static void mct(String algorithm, String mode, File req, File rsp) throws Exception {
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // do the Monte Carlo tests for the given mode
    if (mode.equalsIgnoreCase("ECB")) {
      mct_ecb(algorithm, reader, writer);
    }
    else if (mode.equalsIgnoreCase("CFB1")) {
      mct_cfb1(algorithm, reader, writer);
    }
    else if (mode.equalsIgnoreCase("CFB8")) {
      mct_cfb8(algorithm, reader, writer);
    }
    else {
      mct_normal(algorithm, mode, reader, writer);
    }
    // close files
    reader.close();
    writer.close();
  }
  
  /**
   * Same record loop as kat, encrypting each multi-block message in one doFinal call.
   */
  public static void mmt(String algorithm, String mode, File req, File rsp) throws Exception {
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // do the MMTs
    for (;;) {
      // read key
      byte[] key = readHex(reader, "KEY");
      // if key is null, finish
      if ((key == null) || (key.length == 0)) {
        break;
      }
      // read IV
      byte[] iv = null;
      if (!mode.equalsIgnoreCase("ECB")) {
        iv = readHex(reader, "IV");
      }
      // read plain text
      byte[] pt = readHex(reader, "PT");
      // create key spec
      Key sk = new SecretKeySpec(key, algorithm);
      // create cipher instance
      Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/NoPadding", XCCProvider.PROVIDER_NAME);
      // initialize cipher
      if (!mode.equalsIgnoreCase("ECB")) {
        cipher.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(iv));
      }
      else {
        cipher.init(Cipher.ENCRYPT_MODE, sk);
      }
      // do the encryption
      byte[] ct = cipher.doFinal(pt);

      // write the result
      writer.write("KEY = " + new String(Hex.encode(key)) + "\n");
      if (!mode.equalsIgnoreCase("ECB")) {
        writer.write("IV = " + new String(Hex.encode(iv)) + "\n");
      }
      writer.write("PT = " + new String(Hex.encode(pt)) + "\n");
      writer.write("CT = " + new String(Hex.encode(ct)) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }
  
  public static void hash_short(String algorithm, File req, File rsp) throws Exception {
    byte pt[] = null;
    byte ct[] = null;
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // create digest
    MessageDigest digest = MessageDigest.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    // read byte length and write result
    int l = readDecimal(reader, "L");
    writer.write("L = " + l + "\n");
    // do the tests
    for (;;) {
      // read length and message
      int len = -1;
      // The end of input is reached when readDecimal returns -1 or readHex returns null; an
      // IOException also ends the loop.
      try {
        len = readDecimal(reader, "Len");
        pt = readHex(reader, "Msg");
      }
      catch(IOException ioe) {
        break;
      }
      // if either length or plaintext is missing, finish
      if ((len < 0) || (pt == null)) {
        break;
      }
      // compute digest; a Len of 0 comes with a one-byte placeholder Msg
      ct = digest.digest(len == 0 ? new byte[0] : pt);
      // write the result
      writer.write("Len = " + len + "\n");
      writer.write("Msg = " + new String(Hex.encode(pt)) + "\n");
      writer.write("MD = " + new String(Hex.encode(ct)) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }
  
  public static void hash_long(String algorithm, File req, File rsp) throws Exception {
    byte pt[] = null;
    byte ct[] = null;
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // create digest
    MessageDigest digest = MessageDigest.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    // read byte length and write result
    int l = readDecimal(reader, "L");
    writer.write("L = " + l + "\n");
    // do the tests
    for (;;) {
      // read length and message
      int len = -1;
      try {
        len = readDecimal(reader, "Len");
        pt = readHex(reader, "Msg");
      }
      catch(IOException ioe) {
        break;
      }
      // if either length or plaintext is missing, finish
      if ((len < 0) || (pt == null)) {
        break;
      }
      // compute digest
      ct = digest.digest(pt);
      // write the result
      writer.write("Len = " + len + "\n");
      writer.write("Msg = " + new String(Hex.encode(pt)) + "\n");
      writer.write("MD = " + new String(Hex.encode(ct)) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }

  /**
   * Each outer round starts md1, md2 and md3 from the current seed, then 1000 times hashes md1 ||
   * md2 || md3 and shifts the three values left. The arrays are sized from the seed, so the seed
   * length must equal the digest length for the arraycopy steps to fit.
   */
  public static void hash_monte(String algorithm, File req, File rsp) throws Exception {
    byte seed[] = null;
    byte md1[] = null;
    byte md2[] = null;
    byte md3[] = null;
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // create digest
    MessageDigest digest = MessageDigest.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    // read byte length and write result
    int l = readDecimal(reader, "L");
    writer.write("L = " + l + "\n");
    // read seed and write result
    seed = readHex(reader, "Seed");
    writer.write("Seed = " + new String(Hex.encode(seed)) + "\n\n");
    // initialize md
    md1 = new byte[seed.length];
    md2 = new byte[seed.length];
    md3 = new byte[seed.length];
    // do pseudo monte carlo test
    for (int ii = 0; ii < 100; ii++) {
      // initialize md1, md2, md3
      System.arraycopy(seed, 0, md1, 0, seed.length);
      System.arraycopy(seed, 0, md2, 0, seed.length);
      System.arraycopy(seed, 0, md3, 0, seed.length);
      // do inner loop
      for (int jj = 0; jj < 1000; jj++) {
        digest.update(md1);
        digest.update(md2);
        digest.update(md3);
        System.arraycopy(md2, 0, md1, 0, md1.length);
        System.arraycopy(md3, 0, md2, 0, md2.length);
        // md3 is replaced by a fresh array here, while md1 and md2 are copied into, so the three
        // buffers never alias one another.
        md3 = digest.digest();
      }
      // save the updated seed
      System.arraycopy(md3, 0, seed, 0, md3.length);
      // write the result
      writer.write("Count = " + ii + "\n");
      writer.write("MD = " + new String(Hex.encode(md3)) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }

  public static void hmac(String algorithm, File req, File rsp) throws Exception {
    int count = 0;
    byte pt[] = null;
    byte ct[] = null;
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // create mac
    Mac mac = Mac.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    // read byte length and write result
    int len = readDecimal(reader, "L");
    writer.write("L = " + len + "\n");
    // do the HMAC tests
    for (;;) {
      // read count, key length, tag length, key, and message
      int klen = -1;
      int tlen = -1;
      byte[] key = null;
      try {
        count = readDecimal(reader, "Count");
        klen = readDecimal(reader, "Klen");
        tlen = readDecimal(reader, "Tlen");
        key = readHex(reader, "Key");
        pt = readHex(reader, "Msg");
      }
      catch(IOException ioe) {
        break;
      }
      // if any value is missing, finish
      if ((count < 0) || (klen < 0) || (tlen < 0) || (key == null) || (pt == null)) {
        break;
      }
      // init mac
      SecretKey sk = new SecretKeySpec(key, algorithm);
      // Re-initialising with a new key per record also resets any previous MAC state. Only the
      // first Tlen bytes of the MAC are written.
      mac.init(sk);
      // compute mac
      mac.update(pt);
      ct = mac.doFinal();
      // write the result
      writer.write("Count = " + count + "\n");
      writer.write("Klen = " + klen + "\n");
      writer.write("Tlen = " + tlen + "\n");
      writer.write("Key = " + new String(Hex.encode(key)) + "\n");
      writer.write("Msg = " + new String(Hex.encode(pt)) + "\n");
      writer.write("Mac = " + new String(Hex.encode(ct, 0, tlen)) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }
  
  public static void pub_oaep_enc(String algorithm, File req, File rsp) throws Exception {
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // read modulus
    int mod = readDecimal(reader, "mod");
    byte n[] = readHex(reader, "n"); 
    String e = readString(reader, "e");
    // write result
    writer.write("mod = " + mod + "\n");
    writer.write("n = " + new String(Hex.encode(n)) + "\n");
    writer.write("e = " + e + "\n\n");
    // create keys
    BigInteger bi_n = new BigInteger(1, n);
    // e is parsed as base 10, unlike the hex n.
    BigInteger bi_e = new BigInteger(e, 10);
    KeyFactory fact = KeyFactory.getInstance("RSA", XCCProvider.PROVIDER_NAME);
    RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(bi_n, bi_e);
    PublicKey pubKey = fact.generatePublic(pubKeySpec);
    // do the tests
    for (int ii = 0; ii < 10; ii++) {
      String alg = null;
      byte pt[] = null;
      byte ct[] = null;
      // read hash algorithm and message
      try {
        alg = readString(reader, "SHAAlg");
        pt = readHex(reader, "Msg");
      }
      catch (IOException ioe) {
        break;
      }
      // if the message is missing, finish
      if (pt == null) {
        break;
      }
      // create cipher object
      Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWith" + alg + "AndMGF1Padding", XCCProvider.PROVIDER_NAME);
      cipher.init(Cipher.ENCRYPT_MODE, pubKey, new SecureRandom());
      ct = cipher.doFinal(pt);
      // write result
      writer.write("SHAAlg = " + alg + "\n");
      writer.write("Msg = " + new String(Hex.encode(pt)) + "\n");
      writer.write("Ct = " + new String(Hex.encode(ct)) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }

  public static void pub_oaep_dec(String algorithm, File req, File rsp) throws Exception {
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // read modulus
    int mod = readDecimal(reader, "mod");
    byte n[] = readHex(reader, "n");
    String e = readString(reader, "e");
    byte d[] = readHex(reader, "d");
    // write result
    writer.write("mod = " + mod + "\n");
    writer.write("n = " + new String(Hex.encode(n)) + "\n");
    writer.write("e = " + e + "\n");
    writer.write("d = " + new String(Hex.encode(d)) + "\n\n");
    // create keys; the ciphertexts are recovered with the private exponent d
    BigInteger bi_n = new BigInteger(1, n);
    KeyFactory fact = KeyFactory.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    RSAPrivateKeySpec privKeySpec = new RSAPrivateKeySpec(bi_n, new BigInteger(1, d));
    PrivateKey privKey = fact.generatePrivate(privKeySpec);
    // do the tests
    for (int ii = 0; ii < 10; ii++) {
      String alg = null;
      byte pt[] = null;
      byte ct[] = null;
      // read hash algorithm and ciphertext
      try {
        alg = readString(reader, "SHAAlg");
        ct = readHex(reader, "Ct");
      }
      catch (IOException ioe) {
        break;
      }
      // if the ciphertext is missing, finish
      if (ct == null) {
        break;
      }
      // create cipher object
      Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWith" + alg + "AndMGF1Padding", XCCProvider.PROVIDER_NAME);
      cipher.init(Cipher.DECRYPT_MODE, privKey, new SecureRandom());
      pt = cipher.doFinal(ct);
      // write result
      writer.write("SHAAlg = " + alg + "\n");
      writer.write("Ct = " + new String(Hex.encode(ct)) + "\n");
      writer.write("Msg = " + new String(Hex.encode(pt)) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }
  
  public static void pub_sign(String algorithm, File req, File rsp) throws Exception {
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // create signature object
    Signature sign = Signature.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    // read key sizes
    int psize = readDecimal(reader, "|P|");
    int qsize = readDecimal(reader, "|Q|");
    // write result
    writer.write("|P| = " + psize + "\n");
    writer.write("|Q| = " + qsize + "\n");
    // generate key pair
    KeyPairGenerator keygen = KeyPairGenerator.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    keygen.initialize(psize, new SecureRandom());
    KeyPair keypair = keygen.generateKeyPair();
    PrivateKey privkey = keypair.getPrivate();
    // do the tests
    for (;;) {
      byte pt[] = null;
      byte sig[] = null;
      // read message
      try {
        pt = readHex(reader, "msg");
      }
      catch (IOException ioe) {
        break;
      }
      // if the message is missing, finish
      if (pt == null) {
        break;
      }
      // write message
      writer.write("msg = " + new String(Hex.encode(pt)) + "\n");
      // generate signature
      sign.initSign(privkey);
      sign.update(pt);
      sig = sign.sign();
      // write result
      BigInteger[] rs = decodeKCDSASign(sig);
      writer.write("R = " + new String(Hex.encode(rs[0].toByteArray())) + "\n");
      writer.write("S = " + new String(Hex.encode(rs[1].toByteArray())) + "\n\n");
    }
    // close files
    reader.close();
    writer.close();
  }

  public static void pub_verify(String algorithm, File req, File rsp) throws Exception {
    // read the request file
    BufferedReader reader = new BufferedReader(new FileReader(req));
    // write the response file
    BufferedWriter writer = new BufferedWriter(new FileWriter(rsp));
    // create signature object
    Signature sign = Signature.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    // read key sizes
    int psize = readDecimal(reader, "|P|");
    int qsize = readDecimal(reader, "|Q|");
    // write result
    writer.write("|P| = " + psize + "\n");
    writer.write("|Q| = " + qsize + "\n");
    // read P, Q, & G
    byte[] p = readHex(reader, "P");
    byte[] q = readHex(reader, "Q");
    byte[] g = readHex(reader, "G");
    // write
    writer.write("P = " + new String(Hex.encode(p)) + "\n");
    writer.write("Q = " + new String(Hex.encode(q)) + "\n");
    writer.write("G = " + new String(Hex.encode(g)) + "\n");
    // the public keys are built from the file's P, Q, G and each record's Y
    KeyFactory fact = KeyFactory.getInstance(algorithm, XCCProvider.PROVIDER_NAME);
    KCDSAParameterSpec params = new KCDSAParameterSpec(new BigInteger(1, p), new BigInteger(1, q), new BigInteger(1, g));
    // do the tests
    for (;;) {
      byte pt[] = null;
      byte y[] = null;
      byte r[] = null;
      byte s[] = null;
      boolean verify;
      // read message, y, r, s
      try {
        pt = readHex(reader, "msg");
        y = readHex(reader, "Y");
        r = readHex(reader, "R");
        s = readHex(reader, "S");
      }
      catch (IOException ioe) {
        break;
      }
      // if any value is missing, finish
      if ((pt == null) || (y == null) || (r == null) || (s == null)) {
        break;
      }
      // write
      writer.write("msg = " + new String(Hex.encode(pt)) + "\n");
      writer.write("Y = " + new String(Hex.encode(y)) + "\n");
      writer.write("R = " + new String(Hex.encode(r)) + "\n");
      writer.write("S = " + new String(Hex.encode(s)) + "\n");
      // do verify
      PublicKey pubkey = fact.generatePublic(new KCDSAPublicKeySpec(new BigInteger(1, y), params));
      sign.initVerify(pubkey);
      sign.update(pt);
      // R and S are re-encoded as DER before verifying.
      verify = sign.verify(encodedKCDSASign(r, s));
      if (verify) {
        writer.write("Result = P\n");
      }
      else {
        writer.write("Result = F\n");
      }
    }
    // close files
    reader.close();
    writer.close();
  }

  private static byte[] encodedKCDSASign(byte[] r, byte[] s) throws IOException {
    BigInteger bi_r = new BigInteger(1, r);
    BigInteger bi_s = new BigInteger(1, s);
    ASN1EncodableVector v = new ASN1EncodableVector();
    v.add(new DERInteger(bi_r));
    v.add(new DERInteger(bi_s));
    DERSequence seq = new DERSequence(v);
    return seq.getDEREncoded();
  }

  private static BigInteger[] decodeKCDSASign(byte encoding[]) throws IOException {
    // make sequence
    ByteArrayInputStream bIn = new ByteArrayInputStream(encoding);
    ASN1InputStream aIn = new ASN1InputStream(bIn);
    // Expects exactly a SEQUENCE whose first two elements are INTEGERs; other input raises a
    // ClassCastException.
    ASN1Sequence s = (ASN1Sequence) aIn.readObject();
    // get r and s
    BigInteger sig[] = new BigInteger[2];
    sig[0] = ((DERInteger) s.getObjectAt(0)).getValue();
    sig[1] = ((DERInteger) s.getObjectAt(1)).getValue();
    return sig;
  }

  private static byte[] readHex(BufferedReader reader, String name) throws IOException {
    String value = readString(reader, name);
    // An empty value is treated like a missing one and gives null, which ends the loops that test
    // for it.
    if ((value == null) || (value.length() == 0)) {
      return null;
    }
    else {
      // Odd-length hex gets a leading zero so the decoder sees whole bytes. Example: "abc" becomes
      // "0abc", two bytes.
      if ((value.length() % 2) == 1) {
        value = "0" + value;
      }
      return Hex.decode(value.getBytes());
    }
  }

  private static int readDecimal(BufferedReader reader, String name) throws IOException {
    String value = readString(reader, name);
    if (value == null) {
      return -1;
    }
    // A non-numeric value throws NumberFormatException, which is not caught by the IOException
    // handlers in the callers.
    return Integer.parseInt(value);
  }

  /**
   * Skips forward to the next line starting with name and returns the text after its first '=',
   * trimmed; non-matching lines are consumed and lost. Matching is by prefix, so "Klen" would also
   * match a search for "K".
   */
  private static String readString(BufferedReader reader, String name) throws IOException {
    String line = null;
    int index;
    // read lines
    while ((line = reader.readLine()) != null) {
      // skip blank lines
      if ((line.length() == 0) || line.equals("\n")) {
        continue;
      }
      // look for name
      if (line.startsWith(name)) {
        index = line.indexOf("=");
        // A matching line with no '=' is skipped and the search continues.
        if (index > 0) {
          return line.substring(index+1, line.length()).trim();
        }
        else {
          continue;
        }
      }
    }
    return null;
  }
}
