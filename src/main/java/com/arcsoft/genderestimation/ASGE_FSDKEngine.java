package com.arcsoft.genderestimation;

import java.util.Arrays;
import java.util.List;

/**
 *
 * 虹软 性别识别 SDK
 *
 */
public class ASGE_FSDKEngine {
	public static final int ASGE_FOC_0 = 0x1;
	public static final int ASGE_FOC_90 = 0x2;
	public static final int ASGE_FOC_270 = 0x3;
	public static final int ASGE_FOC_180 = 0x4;
	public static final int ASGE_FOC_30 = 0x5;
	public static final int ASGE_FOC_60 = 0x6;
	public static final int ASGE_FOC_120 = 0x7;
	public static final int ASGE_FOC_150 = 0x8;
	public static final int ASGE_FOC_210 = 0x9;
	public static final int ASGE_FOC_240 = 0xA;
	public static final int ASGE_FOC_300 = 0xB;
	public static final int ASGE_FOC_330 = 0xC;
	/**
	 * NV21
	 */
	public static final int CP_PAF_NV21 = 2050;

	static {
		// The base library is loaded first so the engine library, loaded next, can resolve against
		// it.
		System.loadLibrary("mpbase");
		System.loadLibrary("ArcSoft_GEEngine");
	}

	private final String 					TAG			    = this.getClass().toString();
	private Integer 						handle			= 0;
	private ASGE_FSDKError 					error 			= new ASGE_FSDKError();
	private ASGE_FSDKGender[]             	mGenders		= new ASGE_FSDKGender[16];
	private int 							mFaceCount		= 0;
	private	native  String	 				GE_Version(int nInstanceID);
	private	native  int 	 				GE_Init(String AppId,String SDKKey,ASGE_FSDKError result);
	private	native  int	 	 				GE_UnInit(int nInstanceID);
	private	native  int                    	GE_Process(int nInstanceID, byte[] nNV21Data, int nWidth,int nHeight,int format, ASGE_FSDKFace[] faces, ASGE_FSDKGender[] genders,  int mode);



	/**
	 * Returns a shared result array with at least faceCount entries; the same objects are reused
	 * on every call, so results added to a caller's list are overwritten by the next call.
	 */
	private ASGE_FSDKGender[] obtainGenderArray(int faceCount){
		// mFaceCount counts entries already created; the array never shrinks, so a call with fewer
		// faces keeps the extra entries.
		if(mFaceCount < faceCount){
			if(mGenders.length < faceCount){
				// grow in steps of 16, keeping the entries already created
				mGenders = Arrays.copyOf(mGenders, (faceCount / 16 + 1) * 16);
			}
			// Only the newly covered slots are filled, e.g. going from 16 to 20 faces grows the
			// array to 32 and creates entries 16 to 19.
			for(int i = mFaceCount ; i < faceCount ; i++){
				mGenders[i] = new ASGE_FSDKGender();
			}
			mFaceCount = faceCount;
		}
		return mGenders;
	}
	/**
	 *
	 * 初始化
	 * @return ASGE_FSDKError.ASGE_OK(成功) 其它值（失败, 更多错误码请见ASGE_FSDKError）
	 *
	 */
	public ASGE_FSDKError ASGE_FSDK_InitgGenderEngine(String appid, String sdkkey){
		// The handle is taken as returned; success or failure is reported through the error object
		// the native call fills in.
		handle = GE_Init(appid,sdkkey,error);

		return error;
	}

	/**
	 * UninitGenderEngine
	 * 反初始化  (使用完毕之后，请调用本函数清除性别识别申请的内存)
	 * @return ASGE_FSDKError.ASGE_OK(成功) 其它值（失败, 更多错误码请见ASGE_FSDKError）
	 */
	public ASGE_FSDKError ASGE_FSDK_UninitGenderEngine(){
		// Code 5 is returned when no engine is open; the handle is reset to 0 after releasing so a
		// second call does not release it twice.
		if(handle!=0){
			error.mCode = GE_UnInit(handle);
			handle = 0;
		}else{
			error.mCode = 5;
		}
		return error;
	}


	/**
	 * GenderEstimation_Video
	 * 识别视频中人脸的性别
	 * @param data  		- [IN] 需要检测性别的图像数据
	 * @param width  		- [IN] 需要检测的图像的宽度
	 * @param height  		- [IN] 需要检测的图像的高度
	 * @param format		- [IN] 图像的格式
	 * @param faces         - [IN] 需要检测性别的人脸信息
	 * @param genders       - [OUT] 识别性别的结果
	 * @return  			ASGE_FSDKError
	 */
	public  ASGE_FSDKError ASGE_FSDK_GenderEstimation_Video(byte[] data,int width, int height, int format, List<ASGE_FSDKFace> faces, List<ASGE_FSDKGender> genders){
		// Code 2 is returned for a null face list or image; genders must be non-null when
		// processing succeeds.
		if(faces!=null && data!=null){
			if(handle!=0){
				ASGE_FSDKGender[] genderArray = obtainGenderArray(faces.size());
				// The last argument 1 selects video mode; the image method passes 0.
				error.mCode = GE_Process(handle,data,width,height,format, faces.toArray(new ASGE_FSDKFace[0]), genderArray, 1);
				// Results are appended only on success, so genders is left untouched on any error.
				if(error.mCode == 0){
					for(int i = 0 ; i < faces.size() ; i++){
						genders.add(genderArray[i]);
					}
				}
			}else{
				error.mCode = 5;
			}
		}else{
			error.mCode = 2;
		}
		return error;
	}

	/**
	 * GenderEstimation_Image
	 * 识别图像中人脸的性别
	 * @param data  		- [IN] 需要检测性别的图像数据
	 * @param width  		- [IN] 需要检测的图像的宽度
	 * @param height  		- [IN] 需要检测的图像的高度
	 * @param format		- [IN] 图像的格式
	 * @param faces         - [IN] 需要检测性别的人脸信息
	 * @param genders       - [OUT] 识别性别的结果
	 * @return 				ASGE_FSDKError
	 */
	public  ASGE_FSDKError ASGE_FSDK_GenderEstimation_Image(byte[] data,int width, int height, int format, List<ASGE_FSDKFace> faces, List<ASGE_FSDKGender> genders){
		if(faces!=null && data!=null){
			if(handle!=0){
				ASGE_FSDKGender[] genderArray = obtainGenderArray(faces.size());
				error.mCode = GE_Process(handle, data, width, height, format, faces.toArray(new ASGE_FSDKFace[0]), genderArray, 0);
				if(error.mCode == 0){
					for(int i = 0 ; i < faces.size() ; i++){
						genders.add(genderArray[i]);
					}
				}
			}else{
				error.mCode = 5;
			}
		}else{
			error.mCode = 2;
		}
		return error;
	}


	
	
	/**
	 * GetVersion
	 *
	 * @param version - [OUT] ASGE_FSDKVersion版本信息
	 * @return ASGE_FSDKError
	 */
	public  ASGE_FSDKError ASGE_FSDK_GetVersion(ASGE_FSDKVersion version){
		if(version == null){
			error.mCode = 2;
		}else{
			if(handle!=0){
				error.mCode = 0;
				// Code 0 is set before the native call because this method has no other result
				// code to report.
				version.mVersion = GE_Version(handle);
			}else{
				error.mCode = 5;
			}
		}
		return error;
	}
}
