/*
 * Static entry points that start payments, inspect the app's signing certificate, send the game to
 * the home screen, pass text to a handler in penguin, or open the billing SDK's exit dialog. Each
 * openpayById overload turns a key into a payment index and id, stores the key in paykeyval, and
 * forwards all three to Cocos2dxActivity._SINS.payItem. paySuccess later reads paykeyval, so it
 * must follow an openpayById call. getSign finds this app among installed packages and hashes its
 * first signature through toMd5 and toHexString.
 */
package org.cocos2dx.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.wow.penguin.penguin;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceUnits{

public static SensorManager stateManager=null;

/**
 * Key of the most recent payment request, kept as a string for paySuccess; empty until the first
 * openpayById call.
 */
public static String paykeyval="";

	public static void openShare(String name,String package_title, String paltform_title){


	}
	
	private static int paykey=0;
	
	public static void openFaceBack(String val){
		
		

    }

    /**
     * Row index into both openpayById id tables; each table has one row, so any value but 0 makes
     * the int overload throw ArrayIndexOutOfBoundsException.
     */
    private static int arrid=0;
    public static void setArrId(int arrId){
        arrid=arrId;
    }

public static void callAppToBack(String val){
		
		
		// A main action with the home category opens the launcher, moving the game to the
		// background without finishing it.
		Intent i=new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		i.addCategory(Intent.CATEGORY_HOME);
		Cocos2dxActivity._SINS.startActivity(i);
	}
public static void openCheckSigne(String val){


}

public static void getPhoneName(String val){


	
}

	/**
	 * 获取签名MD5值
	 */
	public static String getSign(Context context) {
		// Scans every installed package, fetched with signatures, for the one named like this app;
		// returns null if none matches.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> apps = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (Iterator<PackageInfo> iter = apps.iterator(); iter.hasNext();) {
			PackageInfo packageinfo = iter.next();
			String packageName = packageinfo.packageName;

			if (packageName.equals(context.getPackageName())) {
				// Only the first signature is hashed, giving 32 lowercase hex digits.
				return toMd5(packageinfo.signatures[0].toByteArray());
			}
		}

		return null;
	}
	 
	private static String toMd5(byte[] bytes) {
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(bytes);
			return toHexString(algorithm.digest(), "");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
 	private static String toHexString(byte[] bytes, String separator) {
		StringBuilder hexString = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xFF stops sign extension: byte -1 becomes 255 and prints as "ff", not
			// "ffffffff".
			hexString.append(String.format("%02x", 0xFF & b)).append(separator);
		}
		return hexString.toString();
	}

	public static String getPublicKey(byte[] data)  {
		try {
			// get an x509 certificate factory
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			// get certificate from signature
			X509Certificate x509Cert = (X509Certificate)certificateFactory.generateCertificate(new ByteArrayInputStream(data));
			// 获取公钥
			String pubKey = x509Cert.getPublicKey().toString();
			// An unparsable array only prints a stack trace and yields null.
			Log.d("TRACK",pubKey);

			return pubKey;

		} catch (CertificateException e){
			e.printStackTrace();
		}

		return null;
	}
	public static void parseSignature(byte[] signature) {
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
			String pubKey = cert.getPublicKey().toString();
			String signNumber = cert.getSerialNumber().toString(); 
			Log.e("signName:", cert.getSigAlgName());
			Log.e("pubKey:", pubKey);
			Log.e("signNumber:", signNumber);
			Log.e("subjectDN:", cert.getSubjectDN().toString());

		} catch (CertificateException e) {
			e.printStackTrace();
		}
	}

 	private static String toCharsString(byte[] sigBytes) {
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };

		char[] chars = new char[2 * sigBytes.length];
		for (int i = 0; i < sigBytes.length; ++i) {
			int b = sigBytes[i] & 0xFF;
			// Splits the byte into nibbles: 0xA7 gives indexes 10 then 7, written "a7".
			chars[2 * i] = hexArray[b >> 4 & 0x0F];
			chars[2 * i + 1] = hexArray[b & 0x0F];
		}

		return new String(chars);
	}

	

public static void downloadOnMarket(String val){
		
		
	

}

public static void openMarket(String val) {

	}

public static void evaluationApp(String val) {



	}

	public static void openWebBrower(String val){



	}

public static void opAppWidthPrame(String val1, String val2){


	}

	

public static void openpayById(String val){

    Log.e("show pay","..........."+val);
    paykeyval=val;
    String payid="";
    String[][] uidslists={{"8","2","4","8","2","4","8"}};
    arrid=0;
    String payindex="";
    // endsWith also matches "10", "20" and so on, so those keys land here first. Each branch ends
    // by assigning payid a literal, so every key sends id "8" except "6", which sends "2"; keys
    // "1" and "2" share index "2", and unmatched keys send empty index and id.
    if(val.endsWith("0")) {
        payid = uidslists[arrid][0];
        payindex="1";
        payid="8";

    }else if(val.equals("1")){
        payid = uidslists[arrid][1];
        payindex="2";
        payid="8";

    }else if(val.equals("2")){
        payid = uidslists[arrid][2];
        payindex="2";
        payid="8";

    }else if(val.equals("3")) {
        payid = uidslists[arrid][3];
        payindex="3";
        payid="8";

    }else if(val.equals("4")) {
        payid = uidslists[arrid][4];
        payindex="4";
        payid="8";

    }else if(val.equals("5")) {
        payid = uidslists[arrid][5];
        payindex="5";
        payid="8";

    }else if(val.equals("6")) {
        payid = uidslists[arrid][6];
        payindex="6";
        payid="2";

    }else if(val.equals("7")) {
        payid = uidslists[arrid][6];
        payindex="7";
        payid="8";

    }

    Cocos2dxActivity._SINS.payItem(val, payindex, payid);

}

public static void openpayById(int val){
		paykey=val;
		paykeyval=Integer.toString(val);
		String payid="";
		String[][] uidslists={{"51332742","51332743","51332744","51332745"}};
		
		// Only keys 4, 6, 10 and 12 get an id; any other key sends an empty id, and the index is
		// always empty.
		if(paykey==4){
			payid = uidslists[arrid][0];

		}else if(paykey==6) {
			payid = uidslists[arrid][1];
			
		}else if(paykey==10) {
			payid = uidslists[arrid][2];
			
		}else if(paykey==12) {
			payid = uidslists[arrid][3];
			
		}
		
		Cocos2dxActivity._SINS.payItem(Integer.toString(val), "", payid);

}

public static void paySuccess(){

	
		// Holds the key from the last openpayById call, or the empty string if there was
		// none.
		String  val=paykeyval;

		// Each branch is empty, so every key, even an empty one, reaches paySucces unchanged.
		if(val.endsWith("0")) {
			
		}else if(val.equals("1")) {
			
		}else if(val.equals("2")) {
			
		}else if(val.equals("3")) {
			
		}else if(val.equals("4")) {
			
		}else if(val.equals("5")) {
			
		}
		

		new NativeSinfo().paySucces(val);

	
	}

	public static void initTemperature(String val) {
		
	
	
	}
    public static void initItem(String val) {
		
		
		
	}
	
    public static void showItem(String val) {
		
		
		
	}

	public static void checkNetData(String val) {
		Log.e("test....", val);
		
	// The text is stored before message 2 is sent so the handler can read it when handling that
	// message.
	penguin.tipsval=val;
	penguin.myHandler.sendEmptyMessage(2);
	
	}
	static void openexit(String pam){
	

// Confirming finishes the activity and ends the process; cancelling shows a short toast and keeps
// the game running.
GameInterface.exit(Cocos2dxActivity._SINS, new GameInterface.GameExitCallback() {
    public void onConfirmExit() {
    	Cocos2dxActivity._SINS.finish();
        System.exit(0);
    }

	@Override
	public void onCancelExit() {
		  Toast.makeText(Cocos2dxActivity._SINS, "取消退出", Toast.LENGTH_SHORT).show();
	}


});
	}
	
	static boolean getMusicState(String pam){
		
	// Returns the billing SDK's music setting; the argument is unused.
	return	GameInterface.isMusicEnabled();

	}
}
