/*
 * Lets code refer to util.NumberUtils under the name PrefCodec.
 */
package codec

typealias PrefCodec = util.NumberUtils
