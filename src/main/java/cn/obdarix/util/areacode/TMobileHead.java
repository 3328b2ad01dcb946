/*
 * Mutable holder for a head number and its zone, both plain strings that start null after the
 * no-argument constructor and are filled through the setters.
 */
package cn.obdarix.util.areacode;

public class TMobileHead
{
    /**
     * 号首
     */
    private String headnum;
    
    /**
     * 归属地
     */
    private String headzone;
    
    /**
     * 
     * 生成一个新的TMobileHead实例。
     */
    public TMobileHead()
    {
        super();
    }
    
    
    
    
    
    
    /**
     * 获取号首
     * @return  号首
     */
    public String getHeadnum()
    {
        return headnum;
    }

    /**
     * 设置号首
     * @param   headnum 号首
     */
    public void setHeadnum(String headnum)
    {
        this.headnum = headnum;
    }

    /**
     * 获取归属地
     * @return  归属地
     */
    public String getHeadzone()
    {
        return headzone;
    }

    /**
     * 设置归属地
     * @param   headzone 归属地
     */
    public void setHeadzone(String headzone)
    {
        this.headzone = headzone;
    }
    
	@Override
	public String toString() {
		// A field that is still null prints as the text "null", because string concatenation
		// converts it.
		return "TMobileHead [headnum=" + headnum + ", headzone=" + headzone
				+ "]";
	}
	
	
}
