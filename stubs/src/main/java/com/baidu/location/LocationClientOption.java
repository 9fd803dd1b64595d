// Stand-in for the Baidu location SDK: location options (only declared as a field type by the app).
package com.baidu.location;

public class LocationClientOption {
}
