/*
 * Copies the map, array and string tree made by JSONData2HashMap into a model object by
 * reflection, matching each map key to a field of the same name declared on the model's class.
 * object2Model walks the top-level map and sets each field, while compileObject builds each value:
 * it instantiates nested model classes for maps, creates typed arrays for arrays, and turns
 * Integer, Double and Float into strings. The two methods call each other for nested data, so a
 * model tree of any depth is filled in one pass. Keys with no matching field are skipped after
 * printing a message.
 */
package com.lanvevan.common.android.parse.auto;

import com.lanvevan.common.android.exception.NotHashMapException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 将转换到Map对象中 的JSON数据 填充到对应的数据模型中
 * 
 * <p>Object2Model类为一个数据填充类， 目标对象是一个特定类型的 数据模型.
 * 以（json数据-->Map-->用户自定义数据模型）为数据格式转换路径。本类利用Java的
 * Reflect技术，按照Map中的key直接给数据模型中同名的成员变量赋值，
 * 因此数据模型中的成员变量名必须与接口返回数据中的key一致。
 * 当数据填充之后，开发人员应该使用获取对象的引用去访问数据。
 * 
 * Android project: com.lanvevan.common.android.parse.auto
 * Object2Model.java
 */
public class Object2Model {

	/**
	 * 使用方法：
	 * Object2Model parser = new Object2Model();
	 * parser.object2Model(模型对象, 字符串解析对象)
	 * 
	 * 例：假设服务器传来的JSON数据为：
	 * {"id":102580,"parent":102578,"name":"MEN","sections":[
	 *   {"id":102762,"name":"...","categories":[114963]},
	 *   {"id":102764,"name":"...","categories":[70259,70260]}]}
	 * 
	 *  对应下面简单的数据模型：
	 * 
	 * 	public class listModel {
	 * 	    String id;
	 *      String parent;
	 *      String name;
	 *      sectionModel[] sections = new sectionModel[0];
	 *  }
	 *  
	 *  public class sectionModel{
	 *  	String id;
	 *      String name;
	 *      String[] categories = new String[0];
	 *  }
	 *  
	 *  声明属性的变量名必须与JSON数据中的key对应！
	 *  数值在JSONData2HashMap中已被转换为String，因此对应的成员变量应声明为String。
	 *  数组类型的成员变量必须先初始化（长度为0不影响引擎解析），引擎根据其元素类型创建数组元素。
	 *  
	 *  当服务器返回的最外层数据是数组时，传入的模型对象需要声明一个名为arrayData的已初始化数组成员变量。
	 *  
	 * @param emptyMode- 数据模型对应的对象 
	 * @param dataObj-  由HashMap组成的数据对象
	 * 
	 * @throws NotHashMapException
	 */
	public Object object2Model(Object emptyMode, Object dataObj)
			throws NotHashMapException {

		/*
		 * 传入的data必须是String、HashMap、Object[]，即解析json返回的数据
		 */
		if (dataObj instanceof Map) {
			/*
			 * 遍历Json字段中map的key，进行相关解析
			 */
			HashMap map = (HashMap) dataObj;
			Set<?> ks = map.keySet();
			for (Iterator<?> it = ks.iterator(); it.hasNext();) {
				String key = (String) it.next(); // 获得key
				// 下级节点传递时只能传递Object类型，方法内部需要自己进行数据类型的转换，否则空指针
				Object value = compileObject(emptyMode, key, map.get(key));
				Field fkey;
				// getDeclaredField sees only fields declared on the model's own class, so
				// inherited fields never receive data.
				try {
					/* 根据key字段中的内容但是传入的类定义一致 */
					fkey = emptyMode.getClass().getDeclaredField(key);
				} catch (SecurityException e) {
					e.printStackTrace();
					fkey = null;
				} catch (NoSuchFieldException e) {// 数据模型中没有与json中的key对应的成员变量，跳过该key
					System.out.println(emptyMode.getClass().getName() + "数据模型对象"
							+ "无" + key + "成员变量");
					fkey = null;
					e.printStackTrace();
					continue;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					fkey = null;
				}
				if (fkey != null) {
					fkey.setAccessible(true);
					try {// 改value可能和声明的属性类型不一致,所以需要跟属性类型进行转换,否则返回类型不一致错误set()方法中入参异常
						// A value whose type does not match the field, such as a String for an int
						// field, fails here and leaves the field unchanged.
						fkey.set(emptyMode, value);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
			// The same model instance is returned, now filled.
			return emptyMode;
		} else if (dataObj instanceof String) {
			return dataObj;
		} else if (dataObj instanceof Object[]) {
			// A top-level array is routed through the model's arrayData field and the new array,
			// not the model, is returned; for example [{"id":"1"}] with arrayData declared as
			// Item[] yields an Item[] of length 1.
			return compileObject(emptyMode, "arrayData", dataObj);
		}
		// Reached for data that is not a Map, String or Object[], such as a Boolean.
		throw new NotHashMapException(dataObj.getClass().getName()
				+ " 所传数据模型类型不是Map对象或者数组");
	}

	/*
	 * 主要的包装函数,当值是String时 直接返回，当值为数组和Map时 遍历递归调用
	 */
	public Object compileObject(Object emptyMode, String key, Object dataObj) {
		/* 当数据本身为Map时 */
		Object modelObject = null;
		if (dataObj instanceof Map) {
			try {
				Field field = emptyMode.getClass().getDeclaredField(key);
				String type = field.getType().getName();
				// The nested model's class is taken from the field's declared type and must have
				// an accessible no-argument constructor, or succeed through the inner-class
				// fallback below.
				modelObject = Class.forName(type).newInstance();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				System.out
						.println(emptyMode.getClass().getName() + "数据模型对象"
								+ "无" + key + "成员变量");
				e1.printStackTrace();
				return null;
			} catch (IllegalArgumentException
					| ClassNotFoundException | IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e) {
				/*
				 * 如果出现这个异常获取得到的Model对象说明此Model为一个内部类的定义,
				 * 可以利用Constructor二次获得目标对应的数据模型
				 */
				try {
					Field field = emptyMode.getClass().getDeclaredField(key);
					String type = field.getType().getName();

					// A non-static inner class has a hidden constructor taking its enclosing
					// instance, so the current model is passed as that instance.
					Constructor constructor = Class.forName(type)
							.getConstructor(emptyMode.getClass());
					modelObject = constructor.newInstance(emptyMode);
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} catch (NoSuchFieldException e1) {
					e1.printStackTrace();
				} catch (InstantiationException | IllegalAccessException
						| IllegalArgumentException
						| InvocationTargetException e1) {
					e1.printStackTrace();
				}
			}
			// If neither way produced an instance, the map's data is dropped and the field
			// receives null.
			if (modelObject == null) {
				return null;
			}

			// 遍历Json字段中map的key，进行相关解析
			HashMap map = (HashMap) dataObj;
			Set<?> ks = map.keySet();
			for (Iterator<?> it = ks.iterator(); it.hasNext();) {
				String fieldName = (String) it.next();
				Object value = compileObject(modelObject, fieldName, map.get(fieldName));

				try {
					/* 根据key字段中的内容但是传入的类定义一致 */
					Field fkey = modelObject.getClass().getDeclaredField(fieldName);
					fkey.setAccessible(true);
					fkey.set(modelObject, value);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {// 数据模型中没有与json中的key对应的成员变量
					System.out.println(emptyMode.getClass().getName() + "数据模型对象"
							+ "无" + fieldName + "成员变量");
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		} else if (dataObj instanceof Object[]) {
			Object[] array = (Object[]) dataObj;
			Object arrayObject = null;
			Class cls = null;
			try {
				// 数组类
				/* 利用反射创建当前数组类实例arrayObject */
				Field field = emptyMode.getClass().getDeclaredField(key);
				field.setAccessible(true);
				// The field's current value, not its declared type, supplies the element class,
				// which is why array fields must be initialised, e.g. new sectionModel[0].
				Object fieldValue = field.get(emptyMode);
				if (fieldValue == null) {
					System.out
							.println("错误提示：" + key + "变量未初始化");
					return null;
				}
				if (fieldValue.getClass().isArray()) {
					cls = fieldValue.getClass().getComponentType();
					// The new array has the JSON array's length; the initial value's length, often
					// 0, does not matter.
					arrayObject = Array.newInstance(
							Class.forName(cls.getName()), array.length);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				System.out.println(emptyMode.getClass().getName() + "数据模型对象"
						+ "无" + key + "成员变量");
				e.printStackTrace();
				return null;
			}

			for (int i = 0; i < array.length; i++) {
				try {
					// 数组元素类,Model
					String typeName = cls.getName();
					// Each element gets a fresh instance of the element class; for String[] this
					// is an empty string, which object2Model then replaces by returning the
					// element's own string.
					modelObject = Class.forName(typeName).newInstance();
				} catch (InstantiationException e) {
					// A non-static inner element class takes the enclosing model, as for maps above.
					try {
						modelObject = cls.getConstructor(emptyMode.getClass()).newInstance(emptyMode);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				Object o = array[i];
				try {
					// With the sample JSON in object2Model's documentation,
					// "categories":[70259,70260] arrives as {"70259","70260"} and becomes a
					// String[] of those two values, while "sections" yields two filled
					// sectionModel objects.
					Array.set(arrayObject, i, object2Model(modelObject, o));
				} catch (NotHashMapException e) {
					e.printStackTrace();
				}
			}
			return arrayObject;
		} else if (dataObj instanceof Integer) {
			// Integer, Double and Float become text to match String fields; JSONData2HashMap
			// output is already text and passes through the last branch unchanged.
			return String.valueOf(dataObj);
		} else if (dataObj instanceof Double || dataObj instanceof Float) {
			return String.valueOf(dataObj);
		} else {
			return dataObj;
		}
		return modelObject;
	}
}
