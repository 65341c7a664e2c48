<?xml version="1.0" encoding="UTF-8"?>
<mdata xmlns="http://ufal.mff.cuni.cz/pdt/pml/">
  <head>
    <schema href="mdata_schema.xml" />
    <references>
      <reffile id="w" name="wdata" href="sample-w.pml" />
    </references>
  </head>
  <s id="m-d1s1">
    <m id="m-d1p1w1">
      <src.rf>manual</src.rf>
      <w.rf><LM>w#w-d1p1w1</LM></w.rf>
      <form>Praha</form>
      <lemma>Praha_;G</lemma>
      <tag>NNFS1-----A----</tag>
    </m>
    <m>
      <AM id="m-d1p1w2a1">
        <src.rf>MM</src.rf>
        <w.rf>w#w-d1p1w2</w.rf>
        <form>leží</form>
        <lemma>ležet</lemma>
        <tag>VB-S---3P-AA---</tag>
      </AM>
      <AM id="m-d1p1w2a2">
        <src.rf>MM</src.rf>
        <w.rf>w#w-d1p1w2</w.rf>
        <form>leží</form>
        <lemma>ležet</lemma>
        <tag>VB-P---3P-AA---</tag>
      </AM>
    </m>
    <m>
      <AM id="m-d1p1w3a1">
        <src.rf>MM</src.rf>
        <w.rf>w#w-d1p1w3</w.rf>
        <form>na</form>
        <lemma>na</lemma>
        <tag>RR--4----------</tag>
      </AM>
      <AM id="m-d1p1w3a2">
        <src.rf>MM</src.rf>
        <w.rf>w#w-d1p1w3</w.rf>
        <form>na</form>
        <lemma>na</lemma>
        <tag>RR--6----------</tag>
      </AM>
    </m>
    <m>
      <AM id="m-d1p1w4a1">
        <src.rf>MM</src.rf>
        <w.rf>w#w-d1p1w4</w.rf>
        <form>Vltavě</form>
        <lemma>Vltava_;G</lemma>
        <tag>NNFS3-----A----</tag>
      </AM>
      <AM id="m-d1p1w4a2">
        <src.rf>MM</src.rf>
        <w.rf>w#w-d1p1w4</w.rf>
        <form>Vltavě</form>
        <lemma>Vltava_;G</lemma>
        <tag>NNFS6-----A----</tag>
        <selected>0</selected>
      </AM>
    </m>
    <m id="m-d1p1w5">
      <src.rf>manual</src.rf>
      <w.rf>w#w-d1p1w5</w.rf>
      <form>.</form>
      <lemma>.</lemma>
      <tag>Z:-------------</tag>
    </m>
  </s>
</mdata>
