package com.velvarix.fishing.bean;

/**
 * A pond of the draw detail (ponds of DrawDetailResponse).
 */
public class PondBeanList {
}
