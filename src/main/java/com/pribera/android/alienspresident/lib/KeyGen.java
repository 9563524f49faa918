/*
 * Turns a positive int into a short code string. The string starts with a random character from
 * the key table and a seed digit from 1 to 8. Then comes one table character per decimal digit,
 * taken at index position*10 + digit + seed, followed by two more random table characters.
 */
package com.pribera.android.alienspresident.lib;

import java.util.Random;

/**
 * Encodes numbers into key strings.
 */
public class KeyGen
{
	private static final String ENCRYPTION_KEY = "CV7R2ZEMJWPBGK5H6YLN4SADXFO18T9Q3BUZWJERGPN7H2CMYOV6SX1TAKF8L345D9BZNEUR7HWJGCQY1VOML6XTP8S2K9N34FDUZ5AERWJ1H7QGB";

	public static Random random;

  public KeyGen()
  {
	initRandom();
  }

  
  public static void initRandom()
  {
	random = new Random();
  }


  private static int getRandomNumber( int min, int max )
  {
    return min + Math.abs( random.nextInt() ) % max;
  }
  
  
  private static String EncryptNumber( int iValue )
  {
	String strRetval = "";
	String strNum = "";
	String strSeed = "";
	String strChar;
	int iNum = 0;
	int iSeed = 0;
	int iRandom = 0;

	// A fresh Random is created on every call.
	initRandom();
	
	// Zero and negative values yield an empty string.
	if ( iValue < 1 )
	{
      return strRetval;
	}

	strNum = String.valueOf( iValue );
    iRandom = getRandomNumber( 0, 112 );
	strChar = ENCRYPTION_KEY.substring( iRandom, iRandom + 1 );
	strRetval += strChar;
	iSeed = getRandomNumber( 1, 8 );
	strSeed = String.valueOf( iSeed );
	strRetval += strSeed;

    for ( int i=0; i<strNum.length(); ++i )
	{
      iNum = Integer.parseInt( strNum.substring( i, i + 1 ) );
      // For 42 with seed 3, digit 4 at position 0 picks index 7 and digit 2 at position 1 picks
      // index 15. A five-digit value therefore yields 2 + 5 + 2 = 9 characters.
      iRandom = ( i * 10 ) + iNum + iSeed;
      strRetval += ENCRYPTION_KEY.substring( iRandom, iRandom + 1 );
	}

    // Two trailing random characters
    iRandom = getRandomNumber( 0, 112 );
    strRetval += ENCRYPTION_KEY.substring( iRandom, iRandom + 1 );
    iRandom = getRandomNumber( 0, 112 );
    strRetval += ENCRYPTION_KEY.substring( iRandom, iRandom + 1 );

	return strRetval;
  }
  
  
  public static String generateEncryption( int iValue )
  {
	return EncryptNumber( iValue );
  }
  
}
