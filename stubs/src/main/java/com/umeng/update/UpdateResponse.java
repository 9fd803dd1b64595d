// Stand-in for the Umeng update SDK: an update check's answer (no caller reads a field).
package com.umeng.update;

public class UpdateResponse {
}
