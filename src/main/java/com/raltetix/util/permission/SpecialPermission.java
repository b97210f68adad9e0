package com.raltetix.util.permission;

/**
 * 
 * Marshmallow 버전 이상에서의 권한처리에 따른 특수권한들에 대해 정의 하고 관리 한다.
 */
public enum SpecialPermission {
	
	/**
	 * 다른 앱 위에 그리기 권한
	 * Marshmallow 버전 이상부터 적용된다.
	 */
	DRAW_OVERLAYS,
	
	/**
	 * 시스템설정 수정 권한
	 * Marshmallow 버전 이상부터 적용된다.
	 */
	WRITE_SETTINGS
}
