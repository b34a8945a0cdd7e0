/*
 * Serializable base whose toString lists the fields declared directly on the runtime class
 * (inherited ones are not included) as "name:value; ", reading each value through a public getter
 * found by reflection.
 */
package com.renvobex.commonutility.domain.vo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseVo implements Serializable {

    @Override
    public String toString() {
        StringBuilder temp = new StringBuilder();

        Field[] fields = this.getClass().getDeclaredFields();

        for(int i =0; i<fields.length; i++){
            try{
                String name = fields[i].getName();
                temp.append(name + ":");

                // A field "userName" leads to getUserName(); without such a public getter the
                // exception is printed after "userName:" was appended, so that entry gets neither
                // value nor separator.
                String firstUpperFunName = name.substring(0,1).toUpperCase() + name.substring(1);
                Method m = this.getClass().getMethod("get" + firstUpperFunName);
                Object val = m.invoke(this);

                temp.append(val + "; ");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return temp.toString();
    }
}
