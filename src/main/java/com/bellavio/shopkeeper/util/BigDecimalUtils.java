/*
 * Does double arithmetic through BigDecimal built from each double's shortest decimal text, so
 * add(0.1, 0.2) gives 0.3 instead of 0.30000000000000004; each result is converted back to double.
 */
package com.bellavio.shopkeeper.util;

import java.math.BigDecimal;

/**
 *类名：大数字处理
 *
 */
public class BigDecimalUtils {

	/**
	 * 使用BigDecimal(String)而不是BigDecimal(double)，<br>
	 * 因为以double为参数的构造方法的结果有一定的不可预知性<br>
	 */
	public static double add(double num1,double num2){
		// NaN or infinite inputs produce text that BigDecimal rejects, so these methods throw
		// NumberFormatException for them.
		BigDecimal big1=new BigDecimal(Double.toString(num1));
		BigDecimal big2=new BigDecimal(Double.toString(num2));
		return big1.add(big2).doubleValue();
	}

	public static double subtract(double num1,double num2){
		BigDecimal big1=new BigDecimal(Double.toString(num1));
		BigDecimal big2=new BigDecimal(Double.toString(num2));
		return big1.subtract(big2).doubleValue();
	}

	public static double multiply(double num1,double num2){
		BigDecimal big1=new BigDecimal(Double.toString(num1));
		BigDecimal big2=new BigDecimal(Double.toString(num2));
		return big1.multiply(big2).doubleValue();
	}

	/**
	 * 功能描述：除法，保留10位小数
	 */
	public static double divide(double num1,double num2){
		// Example: divide(1, 3) gives 0.3333333333.
		return divideWithScale(num1, num2, 10);

	}

	/**
	 * 功能描述： 指定小数点后位数
	 */
	public static double divideWithScale(double num1,double num2,int scale){
		if(scale<0){
			throw  new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
		}
		BigDecimal big1=new BigDecimal(Double.toString(num1));
		BigDecimal big2=new BigDecimal(Double.toString(num2));
		// HALF_UP applies to the last kept digit, so divideWithScale(2, 3, 2) gives 0.67; a zero
		// divisor throws ArithmeticException.
		return big1.divide(big2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}


}
