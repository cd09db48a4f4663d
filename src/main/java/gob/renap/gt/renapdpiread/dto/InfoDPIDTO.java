package gob.renap.gt.renapdpiread.dto;

import java.io.Serializable;

/**
 * Implementacion de clase para entidad con los datos del DPI
 * Metodos de accesores y mutadores
 *
 */
public class InfoDPIDTO implements Serializable {

    /**
     * Identificador de version para serializacion
     */
    private static final long serialVersionUID = 1L;

    /**
     * Declaracion de variables de datos del DPI
     */
    private String cui;
    private String nombre1;
    private String nombre2;
    private String nombre3;
    private String apellido1;
    private String apellido2;
    private String deCasada;
    private String sexo;
    private String municipioNac;
    private String departamentoNac;
    private String paisNac;
    private String fechaNac;
    private String fechaEmision;
    private String fechaVencimiento;
    private String paisNacionalidad;
    private String limitacionesFisicas1;
    private String departamentoVecindad;
    private String municipioVecindad;
    private String serialNumber;
    private String sabeLeer;
    private String sabeEscribir;
    private String colorTez;
    private String colorOjos;
    private String colorCabello;
    private String especificacionesCabello;
    private String libro;
    private String folio;
    private String partida;
    private String numeroInscripcion;
    private String lunares;
    private String cicatrices;
    private String comunidadLinguistica;
    private String nombreCompletoContacto;
    private String parentescoContacto;
    private String telefonoResidenciaContacto;
    private String telefonoCelularContacto;
    private String correoElectronicoContacto;
    private String estudia;
    private String escolaridad;
    private String ocupacion;
    private String estadoCivil;
    private String identificacionPersona;
    private String huellas;
    private String muniExtendida;
    private String nit;
    private String nombreCompleto;
    private String nombreUsual;
    private String numeroCedula;
    private String oficialActivo;
    private String puedeFirmar;
    private String tipoSolicitud;

    //Metodo de obtencion de cui
    public String getCui() {
        return cui;
    }

    //Metodo de seteo de cui
    public void setCui(String cui) {
        this.cui = cui;
    }

    //Metodo de obtencion de nombre1
    public String getNombre1() {
        return nombre1;
    }

    //Metodo de seteo de nombre1
    public void setNombre1(String nombre1) {
        this.nombre1 = nombre1;
    }

    //Metodo de obtencion de nombre2
    public String getNombre2() {
        return nombre2;
    }

    //Metodo de seteo de nombre2
    public void setNombre2(String nombre2) {
        this.nombre2 = nombre2;
    }

    //Metodo de obtencion de nombre3
    public String getNombre3() {
        return nombre3;
    }

    //Metodo de seteo de nombre3
    public void setNombre3(String nombre3) {
        this.nombre3 = nombre3;
    }

    //Metodo de obtencion de apellido1
    public String getApellido1() {
        return apellido1;
    }

    //Metodo de seteo de apellido1
    public void setApellido1(String apellido1) {
        this.apellido1 = apellido1;
    }

    //Metodo de obtencion de apellido2
    public String getApellido2() {
        return apellido2;
    }

    //Metodo de seteo de apellido2
    public void setApellido2(String apellido2) {
        this.apellido2 = apellido2;
    }

    //Metodo de obtencion de deCasada
    public String getDeCasada() {
        return deCasada;
    }

    //Metodo de seteo de deCasada
    public void setDeCasada(String deCasada) {
        this.deCasada = deCasada;
    }

    //Metodo de obtencion de sexo
    public String getSexo() {
        return sexo;
    }

    //Metodo de seteo de sexo
    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    //Metodo de obtencion de municipioNac
    public String getMunicipioNac() {
        return municipioNac;
    }

    //Metodo de seteo de municipioNac
    public void setMunicipioNac(String municipioNac) {
        this.municipioNac = municipioNac;
    }

    //Metodo de obtencion de departamentoNac
    public String getDepartamentoNac() {
        return departamentoNac;
    }

    //Metodo de seteo de departamentoNac
    public void setDepartamentoNac(String departamentoNac) {
        this.departamentoNac = departamentoNac;
    }

    //Metodo de obtencion de paisNac
    public String getPaisNac() {
        return paisNac;
    }

    //Metodo de seteo de paisNac
    public void setPaisNac(String paisNac) {
        this.paisNac = paisNac;
    }

    //Metodo de obtencion de fechaNac
    public String getFechaNac() {
        return fechaNac;
    }

    //Metodo de seteo de fechaNac
    public void setFechaNac(String fechaNac) {
        this.fechaNac = fechaNac;
    }

    //Metodo de obtencion de fechaEmision
    public String getFechaEmision() {
        return fechaEmision;
    }

    //Metodo de seteo de fechaEmision
    public void setFechaEmision(String fechaEmision) {
        this.fechaEmision = fechaEmision;
    }

    //Metodo de obtencion de fechaVencimiento
    public String getFechaVencimiento() {
        return fechaVencimiento;
    }

    //Metodo de seteo de fechaVencimiento
    public void setFechaVencimiento(String fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    //Metodo de obtencion de paisNacionalidad
    public String getPaisNacionalidad() {
        return paisNacionalidad;
    }

    //Metodo de seteo de paisNacionalidad
    public void setPaisNacionalidad(String paisNacionalidad) {
        this.paisNacionalidad = paisNacionalidad;
    }

    //Metodo de obtencion de limitacionesFisicas1
    public String getLimitacionesFisicas1() {
        return limitacionesFisicas1;
    }

    //Metodo de seteo de limitacionesFisicas1
    public void setLimitacionesFisicas1(String limitacionesFisicas1) {
        this.limitacionesFisicas1 = limitacionesFisicas1;
    }

    //Metodo de obtencion de departamentoVecindad
    public String getDepartamentoVecindad() {
        return departamentoVecindad;
    }

    //Metodo de seteo de departamentoVecindad
    public void setDepartamentoVecindad(String departamentoVecindad) {
        this.departamentoVecindad = departamentoVecindad;
    }

    //Metodo de obtencion de municipioVecindad
    public String getMunicipioVecindad() {
        return municipioVecindad;
    }

    //Metodo de seteo de municipioVecindad
    public void setMunicipioVecindad(String municipioVecindad) {
        this.municipioVecindad = municipioVecindad;
    }

    //Metodo de obtencion de serialNumber
    public String getSerialNumber() {
        return serialNumber;
    }

    //Metodo de seteo de serialNumber
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    //Metodo de obtencion de sabeLeer
    public String getSabeLeer() {
        return sabeLeer;
    }

    //Metodo de seteo de sabeLeer
    public void setSabeLeer(String sabeLeer) {
        this.sabeLeer = sabeLeer;
    }

    //Metodo de obtencion de sabeEscribir
    public String getSabeEscribir() {
        return sabeEscribir;
    }

    //Metodo de seteo de sabeEscribir
    public void setSabeEscribir(String sabeEscribir) {
        this.sabeEscribir = sabeEscribir;
    }

    //Metodo de obtencion de colorTez
    public String getColorTez() {
        return colorTez;
    }

    //Metodo de seteo de colorTez
    public void setColorTez(String colorTez) {
        this.colorTez = colorTez;
    }

    //Metodo de obtencion de colorOjos
    public String getColorOjos() {
        return colorOjos;
    }

    //Metodo de seteo de colorOjos
    public void setColorOjos(String colorOjos) {
        this.colorOjos = colorOjos;
    }

    //Metodo de obtencion de colorCabello
    public String getColorCabello() {
        return colorCabello;
    }

    //Metodo de seteo de colorCabello
    public void setColorCabello(String colorCabello) {
        this.colorCabello = colorCabello;
    }

    //Metodo de obtencion de especificacionesCabello
    public String getEspecificacionesCabello() {
        return especificacionesCabello;
    }

    //Metodo de seteo de especificacionesCabello
    public void setEspecificacionesCabello(String especificacionesCabello) {
        this.especificacionesCabello = especificacionesCabello;
    }

    //Metodo de obtencion de libro
    public String getLibro() {
        return libro;
    }

    //Metodo de seteo de libro
    public void setLibro(String libro) {
        this.libro = libro;
    }

    //Metodo de obtencion de folio
    public String getFolio() {
        return folio;
    }

    //Metodo de seteo de folio
    public void setFolio(String folio) {
        this.folio = folio;
    }

    //Metodo de obtencion de partida
    public String getPartida() {
        return partida;
    }

    //Metodo de seteo de partida
    public void setPartida(String partida) {
        this.partida = partida;
    }

    //Metodo de obtencion de numeroInscripcion
    public String getNumeroInscripcion() {
        return numeroInscripcion;
    }

    //Metodo de seteo de numeroInscripcion
    public void setNumeroInscripcion(String numeroInscripcion) {
        this.numeroInscripcion = numeroInscripcion;
    }

    //Metodo de obtencion de lunares
    public String getLunares() {
        return lunares;
    }

    //Metodo de seteo de lunares
    public void setLunares(String lunares) {
        this.lunares = lunares;
    }

    //Metodo de obtencion de cicatrices
    public String getCicatrices() {
        return cicatrices;
    }

    //Metodo de seteo de cicatrices
    public void setCicatrices(String cicatrices) {
        this.cicatrices = cicatrices;
    }

    //Metodo de obtencion de comunidadLinguistica
    public String getComunidadLinguistica() {
        return comunidadLinguistica;
    }

    //Metodo de seteo de comunidadLinguistica
    public void setComunidadLinguistica(String comunidadLinguistica) {
        this.comunidadLinguistica = comunidadLinguistica;
    }

    //Metodo de obtencion de nombreCompletoContacto
    public String getNombreCompletoContacto() {
        return nombreCompletoContacto;
    }

    //Metodo de seteo de nombreCompletoContacto
    public void setNombreCompletoContacto(String nombreCompletoContacto) {
        this.nombreCompletoContacto = nombreCompletoContacto;
    }

    //Metodo de obtencion de parentescoContacto
    public String getParentescoContacto() {
        return parentescoContacto;
    }

    //Metodo de seteo de parentescoContacto
    public void setParentescoContacto(String parentescoContacto) {
        this.parentescoContacto = parentescoContacto;
    }

    //Metodo de obtencion de telefonoResidenciaContacto
    public String getTelefonoResidenciaContacto() {
        return telefonoResidenciaContacto;
    }

    //Metodo de seteo de telefonoResidenciaContacto
    public void setTelefonoResidenciaContacto(String telefonoResidenciaContacto) {
        this.telefonoResidenciaContacto = telefonoResidenciaContacto;
    }

    //Metodo de obtencion de telefonoCelularContacto
    public String getTelefonoCelularContacto() {
        return telefonoCelularContacto;
    }

    //Metodo de seteo de telefonoCelularContacto
    public void setTelefonoCelularContacto(String telefonoCelularContacto) {
        this.telefonoCelularContacto = telefonoCelularContacto;
    }

    //Metodo de obtencion de correoElectronicoContacto
    public String getCorreoElectronicoContacto() {
        return correoElectronicoContacto;
    }

    //Metodo de seteo de correoElectronicoContacto
    public void setCorreoElectronicoContacto(String correoElectronicoContacto) {
        this.correoElectronicoContacto = correoElectronicoContacto;
    }

    //Metodo de obtencion de estudia
    public String getEstudia() {
        return estudia;
    }

    //Metodo de seteo de estudia
    public void setEstudia(String estudia) {
        this.estudia = estudia;
    }

    //Metodo de obtencion de escolaridad
    public String getEscolaridad() {
        return escolaridad;
    }

    //Metodo de seteo de escolaridad
    public void setEscolaridad(String escolaridad) {
        this.escolaridad = escolaridad;
    }

    //Metodo de obtencion de ocupacion
    public String getOcupacion() {
        return ocupacion;
    }

    //Metodo de seteo de ocupacion
    public void setOcupacion(String ocupacion) {
        this.ocupacion = ocupacion;
    }

    //Metodo de obtencion de estadoCivil
    public String getEstadoCivil() {
        return estadoCivil;
    }

    //Metodo de seteo de estadoCivil
    public void setEstadoCivil(String estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    //Metodo de obtencion de identificacionPersona
    public String getIdentificacionPersona() {
        return identificacionPersona;
    }

    //Metodo de seteo de identificacionPersona
    public void setIdentificacionPersona(String identificacionPersona) {
        this.identificacionPersona = identificacionPersona;
    }

    //Metodo de obtencion de huellas
    public String getHuellas() {
        return huellas;
    }

    //Metodo de seteo de huellas
    public void setHuellas(String huellas) {
        this.huellas = huellas;
    }

    //Metodo de obtencion de muniExtendida
    public String getMuniExtendida() {
        return muniExtendida;
    }

    //Metodo de seteo de muniExtendida
    public void setMuniExtendida(String muniExtendida) {
        this.muniExtendida = muniExtendida;
    }

    //Metodo de obtencion de nit
    public String getNit() {
        return nit;
    }

    //Metodo de seteo de nit
    public void setNit(String nit) {
        this.nit = nit;
    }

    //Metodo de obtencion de nombreCompleto
    public String getNombreCompleto() {
        return nombreCompleto;
    }

    //Metodo de seteo de nombreCompleto
    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    //Metodo de obtencion de nombreUsual
    public String getNombreUsual() {
        return nombreUsual;
    }

    //Metodo de seteo de nombreUsual
    public void setNombreUsual(String nombreUsual) {
        this.nombreUsual = nombreUsual;
    }

    //Metodo de obtencion de numeroCedula
    public String getNumeroCedula() {
        return numeroCedula;
    }

    //Metodo de seteo de numeroCedula
    public void setNumeroCedula(String numeroCedula) {
        this.numeroCedula = numeroCedula;
    }

    //Metodo de obtencion de oficialActivo
    public String getOficialActivo() {
        return oficialActivo;
    }

    //Metodo de seteo de oficialActivo
    public void setOficialActivo(String oficialActivo) {
        this.oficialActivo = oficialActivo;
    }

    //Metodo de obtencion de puedeFirmar
    public String getPuedeFirmar() {
        return puedeFirmar;
    }

    //Metodo de seteo de puedeFirmar
    public void setPuedeFirmar(String puedeFirmar) {
        this.puedeFirmar = puedeFirmar;
    }

    //Metodo de obtencion de tipoSolicitud
    public String getTipoSolicitud() {
        return tipoSolicitud;
    }

    //Metodo de seteo de tipoSolicitud
    public void setTipoSolicitud(String tipoSolicitud) {
        this.tipoSolicitud = tipoSolicitud;
    }

}
